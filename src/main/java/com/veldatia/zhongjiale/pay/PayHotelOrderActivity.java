/*
 * Shows a hotel order's details and pays it through Alipay, WeChat Pay or UnionPay. Each payment
 * first posts a recharge record to the server with a numeric method code (1, 3 or 4, taken from
 * the chooser). The reply fills orderInfo, and every later step reads its recordID and amount.
 * payHandler, installed as mHandler, turns an Alipay result message into a result screen; UnionPay
 * results arrive through onActivityResult; WeChat goes through GetPrepayIdTask, which fetches a
 * prepay id before sending the pay request. Success and outright failure both open a result screen
 * carrying a ToPaySuccessActivity bean, and the overridden startActivity then finishes this
 * screen.
 */
package com.veldatia.zhongjiale.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.AllOrderActivity;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.OrderInfo;
import com.veldatia.zhongjiale.beans.transmit.ToPaySuccessActivity;
import com.veldatia.zhongjiale.dialog.UICancelPayAlertDialog;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest;
import com.veldatia.zhongjiale.http.NSVolleyPostRequest;
import com.veldatia.zhongjiale.request.HotelOrder;
import com.veldatia.zhongjiale.response.AddRechargeInfoResult;
import com.veldatia.zhongjiale.response.SimpleOrderInfo;
import com.veldatia.zhongjiale.thread.HttpRequestRunnable;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSManifestMetaData;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.PayResultManager;
import com.veldatia.zhongjiale.utils.UIHandler;
import com.veldatia.zhongjiale.utils.UserManager;
import com.veldatia.zhongjiale.view.ChoosePayMethodView;
import com.calbedor.tools.CommonUtility;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.sourceforge.simcpux.Util;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on members it does not declare (mHandler, msgApi, tb_content, progress and toast
 * helpers). In onCreate the order of setup matters, because paddingData and the listeners read the
 * injected views.
 */
public class PayHotelOrderActivity extends AlipayPayingActivity {

	@FindViewById(R.id.tv_hotel_name)
	protected TextView tv_hotel_name;
	@FindViewById(R.id.tv_room_name)
	protected TextView tv_room_name;
	@FindViewById(R.id.tv_checkin_time)
	protected TextView tv_checkin_time;
	@FindViewById(R.id.tv_checkout_time)
	protected TextView tv_checkout_time;
	@FindViewById(R.id.tv_amount)
	protected TextView tv_amount;
	@FindViewById(R.id.btn_pay)
	protected Button btn_pay;
	@FindViewById(R.id.choose_pay_method_view)
	protected ChoosePayMethodView choosePayMethodView;

	/**
	 * Null until a recharge-record reply succeeds. The result handlers read its amount and
	 * recordID, so they depend on a payment having been started through loadData first.
	 */
	protected OrderInfo orderInfo;
	/**
	 * Replaced in onCreate by the serialized "hotelOrder" extra. That extra must be present, since
	 * paddingData and every request read this field.
	 */
	protected HotelOrder hotelOrder = new HotelOrder(); 

	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_hotel_order);
		// Owned by this activity and stopped in onDestroy.
		requestQueue = Volley.newRequestQueue(mActivity);
		// Messages sent to the inherited mHandler are handled by payHandler below.
		mHandler = payHandler;
		initTitleBar(getTitle().toString());
		Bundle bundle = getIntent().getExtras();
		hotelOrder = (HotelOrder) bundle.getSerializable("hotelOrder");
		// Must run before paddingData, the click listeners and setDefaultPayMethod, all of which
		// touch the annotated view fields.
		autoInjectAllField();
		paddingData();

		btn_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The chosen method becomes a numeric code for loadData: alipay 1, weixin 3,
				// yinlian 4. The same code later picks the branch in the response callback.
				if (choosePayMethodView.getPayMethod() == PayMethod.alipay) {
					loadData(1);
				
				}
				//微信支付
				if (choosePayMethodView.getPayMethod() == PayMethod.weixin) {
					// If the WeChat app is not installed, no request is sent and only a tip is
					// shown.
					if(msgApi.isWXAppInstalled()){
					loadData(3);
					}else{
						showToast(R.string.no_install_weixin_tip);
					}
				}
				if (choosePayMethodView.getPayMethod() == PayMethod.yinlian) {

					loadData(4);
				}
			}
		});
		
		tb_content.getLeftTextView().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showExitTip();
					}
				});

		// Runs last, once the chooser view is injected, and may replace the chooser's current
		// choice with the method stored on the order.
		setDefaultPayMethod();
	}

	@Override
	public void paddingData() {
		tv_hotel_name.setText(hotelOrder.getHotelName());
		tv_room_name.setText(hotelOrder.getRoomInfo().getName());
		tv_checkin_time.setText(hotelOrder.getCheckInTime());
		tv_checkout_time.setText(hotelOrder.getCheckOutTime());
		// The total is formatted through its string form; for example, a total of 268.0 passes
		// "268.0" to formatPrice before the ￥ prefix is added.
		tv_amount.setText("￥"
				+ NSStringUtility.formatPrice(hotelOrder.getTotalAmount()
						+ ""));
	}

	@Override
	public void startActivity(Intent intent) {
		// Every screen this activity opens (success, failure, order list) replaces it, so Back
		// from there does not return to the payment page.
		super.startActivity(intent);
		finish();
	}


	// 保存充值记录返回的订单信息
	public UIHandler getOrderHandler = new UIHandler(new UIHandler.ResponseContent() {
		@Override
		public void responseSuccess(String result) {
			if (NSStringUtility.getStatuCodeSuccess(result)) {
				try {
					JSONObject json_result = new JSONObject(result);
					orderInfo = new OrderInfo();
					orderInfo.setRecordID(json_result.optString("recordID"));
					orderInfo.setDescription(json_result
							.optString("description"));
					orderInfo.setAmount(hotelOrder.getTotalAmount());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void responseFail() {
		}
	});

	protected HttpRequestRunnable runnable;

	// 提交充值记录
	@Override
	public void loadData() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID(getApplicationContext()));
		params.put("orderID", hotelOrder.getOrderID());
		params.put("payMethod", "1");
		params.put("amount", hotelOrder.getPayMoney() + "");
		params.put("sourceType", "2");

		if (runnable != null) {
			runnable.stop();
		}

		runnable = new HttpRequestRunnable(getOrderHandler,
				HttpRequestRunnable.Method.POST, HttpAddress.URL_ADD_RECHARGE_INFO,
				params);
		new Thread(runnable).start();
	}

	/**
	 * Posts the recharge record through Volley with the given code and the total amount; Volley
	 * delivers its callbacks on the main thread. The progress dialog shown here is dismissed by
	 * both callbacks. On a success status, orderInfo is rebuilt from recordID and description,
	 * then the code selects Alipay (1), WeChat (3) or UnionPay (4); any other code only records
	 * the order.
	 */
	public void loadData(final int payMethod) {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID(getApplicationContext()));
		params.put("orderID", hotelOrder.getOrderID());
		params.put("payMethod", payMethod + "");
		params.put("amount", hotelOrder.getTotalAmount() + "");
		params.put("sourceType", "2");

		NSVolleyPostRequest request = new NSVolleyPostRequest(
				HttpAddress.URL_ADD_RECHARGE_INFO, params,
				new NSVolleyPostRequest.NSVolleyResponseContent() {

					@Override
					public void responseSuccess(String result) {
						dismissProgressDialog();
						if (NSStringUtility.getStatuCodeSuccess(result)) {
							// The reply is parsed twice: the bean supplies the UnionPay
							// transaction number, and the raw JSON fills orderInfo.
							AddRechargeInfoResult addRechargeInfoResult = NSGsonUtility
									.resultToBean(result,
											AddRechargeInfoResult.class);

							try {
								JSONObject json_result = new JSONObject(result);

								orderInfo = new OrderInfo();
								orderInfo.setRecordID(json_result
										.optString("recordID"));
								orderInfo.setDescription(json_result
										.optString("description"));
								orderInfo.setAmount(hotelOrder
										.getTotalAmount());

								if (payMethod == 1) {
									alipayPay(orderInfo);
								}
								
								if(payMethod == 3){
									// The result bean is stored with PayResultManager before
									// weixinPay starts, because WeChat results are not handled by
									// this class's payHandler or onActivityResult.
									ToPaySuccessActivity toPaySuccessActivity = new ToPaySuccessActivity();
									toPaySuccessActivity.setOrderID(hotelOrder.getOrderID());
									toPaySuccessActivity.setHotelName(hotelOrder.getHotelName());
									toPaySuccessActivity.setChechintime(hotelOrder.getCheckInTime());
									toPaySuccessActivity.setCheckouttime(hotelOrder.getCheckOutTime());
									toPaySuccessActivity.setRoomName(hotelOrder.getRoomInfo().getName());
									toPaySuccessActivity.setPaymoney(orderInfo.getAmount());
									toPaySuccessActivity.setRecordID(orderInfo.getRecordID());
									toPaySuccessActivity.setRoomCount(hotelOrder.getRoomNumber());
									toPaySuccessActivity.setFlag(true);
									PayResultManager.getInstance().setToHotelOrderPaySuccessActivity(toPaySuccessActivity,mActivity);
									weixinPay();

								}
								
								if (payMethod == 4) {
									// The plugin mode comes from manifest meta-data, and the
									// record id returned by the server serves as the transaction
									// number.
									String ver = NSManifestMetaData
											.readUPPayKey(mActivity);
									doStartUnionPayPlugin(mActivity,
											addRechargeInfoResult.getRecordID(),
											ver);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							// A non-success status starts no payment, so the user can try again
							// from the chooser.
							showToast("支付失败");
						}
					}

					@Override
					public void responseFail() {
						dismissProgressDialog();
					}
				});

		requestQueue.add(request);
		showProgressDialog();
	}

	private Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 1 carries an Alipay result string; what 2 carries a check result that is only
			// shown as a toast.
			switch (msg.what) {
			case 1: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					showToast("支付成功");
					// The success and failure paths pack the same order fields into a
					// ToPaySuccessActivity bean; flag is true here and false on the failure path.
					Intent intent = new Intent();
					intent.setClass(mActivity, HotelPaySuccessActivity.class);
					ToPaySuccessActivity toPaySuccessActivity = new ToPaySuccessActivity();
					toPaySuccessActivity.setOrderID(hotelOrder.getOrderID());
					toPaySuccessActivity.setHotelName(hotelOrder.getHotelName());
					toPaySuccessActivity.setChechintime(hotelOrder.getCheckInTime());
					toPaySuccessActivity.setCheckouttime(hotelOrder.getCheckOutTime());
					toPaySuccessActivity.setRoomName(hotelOrder.getRoomInfo().getName());
					toPaySuccessActivity.setPaymoney(orderInfo.getAmount());
					toPaySuccessActivity.setRecordID(orderInfo.getRecordID());
					toPaySuccessActivity.setRoomCount(hotelOrder.getRoomNumber());
					toPaySuccessActivity.setFlag(true);
					Bundle bundle = new Bundle();
					bundle.putSerializable("ToPaySuccessActivity", toPaySuccessActivity);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						// Pending confirmation opens no screen, so the user stays on this page.
						showToast("支付结果确认中");

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						showToast("支付失败");
						Intent intent = new Intent();
						intent.setClass(mActivity, HotelPayFailActivity.class);
						ToPaySuccessActivity toPaySuccessActivity = new ToPaySuccessActivity();
						toPaySuccessActivity.setFlag(false);
						toPaySuccessActivity.setOrderID(hotelOrder.getOrderID());
						toPaySuccessActivity.setHotelName(hotelOrder.getHotelName());
						toPaySuccessActivity.setChechintime(hotelOrder.getCheckInTime());
						toPaySuccessActivity.setCheckouttime(hotelOrder.getCheckOutTime());
						toPaySuccessActivity.setRoomName(hotelOrder.getRoomInfo().getName());
						toPaySuccessActivity.setPaymoney(orderInfo.getAmount());
						toPaySuccessActivity.setRecordID(orderInfo.getRecordID());
						toPaySuccessActivity.setRoomCount(hotelOrder.getRoomNumber());
						Bundle bundle = new Bundle();
						bundle.putSerializable("ToPaySuccessActivity", toPaySuccessActivity);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
				break;
			}
			case 2: {
				showToast("检查结果为：" + msg.obj);
				break;
			}
			default:
				break;
			}
		};
	};
	
	
	//银联支付
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The UnionPay plugin returns a pay_result extra. "success" in any letter case opens the
		// success screen, any other value opens the failure screen, and a null intent is ignored.
		if(data != null){
			if(data.getExtras().getString("pay_result").equalsIgnoreCase("success")){
				showToast("支付成功");
				Intent intent = new Intent();
				intent.setClass(mActivity, HotelPaySuccessActivity.class);
				ToPaySuccessActivity toPaySuccessActivity = new ToPaySuccessActivity();
				toPaySuccessActivity.setOrderID(hotelOrder.getOrderID());
				toPaySuccessActivity.setHotelName(hotelOrder.getHotelName());
				toPaySuccessActivity.setChechintime(hotelOrder.getCheckInTime());
				toPaySuccessActivity.setCheckouttime(hotelOrder.getCheckOutTime());
				toPaySuccessActivity.setRoomName(hotelOrder.getRoomInfo().getName());
				toPaySuccessActivity.setPaymoney(orderInfo.getAmount());
				toPaySuccessActivity.setRecordID(orderInfo.getRecordID());
				toPaySuccessActivity.setRoomCount(hotelOrder.getRoomNumber());
				toPaySuccessActivity.setFlag(true);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ToPaySuccessActivity", toPaySuccessActivity);
				intent.putExtras(bundle);
				startActivity(intent);
			}else{
				Intent intent = new Intent();
				intent.setClass(mActivity, HotelPayFailActivity.class);
				ToPaySuccessActivity toPaySuccessActivity = new ToPaySuccessActivity();
				toPaySuccessActivity.setFlag(false);
				toPaySuccessActivity.setOrderID(hotelOrder.getOrderID());
				toPaySuccessActivity.setHotelName(hotelOrder.getHotelName());
				toPaySuccessActivity.setChechintime(hotelOrder.getCheckInTime());
				toPaySuccessActivity.setCheckouttime(hotelOrder.getCheckOutTime());
				toPaySuccessActivity.setRoomName(hotelOrder.getRoomInfo().getName());
				toPaySuccessActivity.setPaymoney(orderInfo.getAmount());
				toPaySuccessActivity.setRecordID(orderInfo.getRecordID());
				toPaySuccessActivity.setRoomCount(hotelOrder.getRoomNumber());
				Bundle bundle = new Bundle();
				bundle.putSerializable("ToPaySuccessActivity", toPaySuccessActivity);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			
		}
	}
	
	/**
	 * tn is the server record id and mode is the manifest value, both supplied by loadData.
	 */
	public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
		UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null,tn, mode);
	}
	
	
	//wx pay
	
	public class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String,String>> {
		
		@Override
		protected void onPreExecute() {
		
		}

		/**
		 * Back on the main thread, this dismisses the progress dialog shown by loadData. A null
		 * map is reported as a failure; otherwise the reply is stored in resultunifiedorder, then
		 * genPayReq and sendPayReq run in that order.
		 */
		@Override
		protected void onPostExecute(Map<String,String> result) {
			dismissProgressDialog();
			if (result == null) {
				showToast("支付失败");
				return;
			}
			sb.append("prepay_id\n"+result.get("prepay_id")+"\n\n");	

			resultunifiedorder=result;		
			genPayReq();
			sendPayReq();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * Runs off the main thread. It posts the XML from genProductArgs to the server's
		 * pay/unifiedorder address and decodes the XML reply into a map; a null body yields null.
		 */
		@Override
		protected Map<String,String> doInBackground(Void... params) {

			String url = String.format(HttpAddress.URL_HEAD + "pay/unifiedorder");
			String entity = genProductArgs();

			byte[] buf = Util.httpPost(url, entity);
			if (buf == null) {
				return null;
			}
			System.out.println("-------%%%%-----"+new String(buf));
			String content = new String(buf);
			Log.e("orion",content);
			Map<String,String> xml=decodeXml(content);

			return xml;
		}
	}	

	
	/**
	 * A new task is created on each call, because an AsyncTask instance can execute only once.
	 */
	public void weixinPay() {
		GetPrepayIdTask getPrepayId = new GetPrepayIdTask();
		getPrepayId.execute();
	}
	
	
	/**
	 * Builds the signed unified-order XML from orderInfo, so orderInfo must already be set by
	 * loadData. Parameters are added in ascending key order, and sign is computed over them before
	 * the sign entry itself is added. Any exception makes the method return null.
	 */
	public String genProductArgs() {
		StringBuffer xml = new StringBuffer();
		String s = null;

		try {
			String	nonceStr = genNonceStr();

			xml.append("</xml>");
			List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
			packageParams.add(new BasicNameValuePair("appid", "YOUR_WECHAT_APP_ID"));
			new String("晨星订单支付".toString().getBytes(),"ISO8859-1");
			packageParams.add(new BasicNameValuePair("body", "晨星订单支付"));
			packageParams.add(new BasicNameValuePair("mch_id", "YOUR_WECHAT_MCH_ID"));
			packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
			packageParams.add(new BasicNameValuePair("notify_url", HttpAddress.URL_WeiXin_Nofity_Url));
			packageParams.add(new BasicNameValuePair("out_trade_no", orderInfo.getRecordID()+""));
			packageParams.add(new BasicNameValuePair("spbill_create_ip","127.0.0.1"));
			// total_fee is in cents and is rounded, not truncated: an amount of 0.29 gives
			// 28.999999999999996 before rounding and 29 after.
			packageParams.add(new BasicNameValuePair("total_fee",CommonUtility.ObjectToInt(Math.round(orderInfo.getAmount()*100.0)) + ""));
			packageParams.add(new BasicNameValuePair("trade_type", "APP"));

			String sign = genPackageSign(packageParams);
			packageParams.add(new BasicNameValuePair("sign", sign));

			String xmlstring =toXml(packageParams);


			// Each byte of the string in the platform's default encoding becomes one ISO8859-1
			// char.
			s = new String(xmlstring.toString().getBytes(),"ISO8859-1");
		} catch (Exception e) {
		}
		return s;
	}
	/**
	 * Asks the server for the order's stored pay method and preselects it: codes 0 to 2 select
	 * alipay, 3 selects weixin, and 4 and 5 select yinlian. Any other code, an unparsable reply or
	 * a failed request leaves the chooser unchanged.
	 */
	public void setDefaultPayMethod() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("orderID", hotelOrder.getOrderID());

		NSVolleyGetRequest request = new NSVolleyGetRequest(
				HttpAddress.URL_GET_HOTEL_ORDER_SIMPLEINFO, params,
				new NSVolleyGetRequest.NSVolleyResponseContent() {

					@Override
					public void responseSuccess(String result) {
						SimpleOrderInfo simpleOrderInfo = NSGsonUtility
								.resultToBean(result, SimpleOrderInfo.class);
						if (simpleOrderInfo != null) {
							switch (simpleOrderInfo.getOrderInfo()
									.getPayMethod()) {
								case 0:
								case 1:
								case 2:
									choosePayMethodView.setPayMethod(PayMethod.alipay);
									break;
								case 3:
									choosePayMethodView.setPayMethod(PayMethod.weixin);
									break;
								case 4:
								case 5:
									choosePayMethodView.setPayMethod(PayMethod.yinlian);
									break;
							}
						}
					}

					@Override
					public void responseFail() {

					}
				});
		requestQueue.add(request);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-press event opens the exit tip; repeats from a held key fall through
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showExitTip();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void showExitTip() {
		// Orders not opened from the order page simply close. Otherwise the user must confirm; the
		// order list then opens with type 1, and the overridden startActivity finishes this
		// screen.
		if (hotelOrder == null || !hotelOrder.isFromOrderPage()) {
			finish();
		} else {
			UICancelPayAlertDialog dialog = new UICancelPayAlertDialog(
					mActivity);
			dialog.setConformListener(new UICancelPayAlertDialog.ConformListener() {

				@Override
				public void confirm() {
					Intent intent = new Intent();
					intent.setClass(mActivity, AllOrderActivity.class);
					intent.putExtra("type", 1);
					startActivity(intent);
				}
			});
			dialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue created in onCreate so its dispatchers do not keep running after the
		// activity is gone.
		requestQueue.stop();
	}
}
