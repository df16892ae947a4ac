/*
 * Runs the payment page for an active order. It fills a summary from the serialized
 * ToPayActiveOrderActivity extra, asks the server which payment method the order used so it can
 * preselect it, and on the pay button posts a recharge record before handing off to Alipay, WeChat
 * or UnionPay. The recordID returned by that post is kept in orderInfo and reused by the WeChat
 * prepay body and by both result handlers, so those paths depend on loadData having succeeded
 * first. Alipay results arrive through payHandler and UnionPay results through onActivityResult,
 * and each outcome opens a success or fail page built from the same transmit fields. Because
 * startActivity is overridden to finish, every navigation away also closes this page.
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
import com.veldatia.zhongjiale.beans.transmit.ToActiveOrderPaySuccessActivity;
import com.veldatia.zhongjiale.beans.transmit.ToPayActiveOrderActivity;
import com.veldatia.zhongjiale.dialog.UICancelPayAlertDialog;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest;
import com.veldatia.zhongjiale.http.NSVolleyPostRequest;
import com.veldatia.zhongjiale.response.AddRechargeInfoResult;
import com.veldatia.zhongjiale.response.SimpleOrderInfo;
import com.veldatia.zhongjiale.thread.HttpRequestRunnable;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSManifestMetaData;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.PayResultManager;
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

public class PayActiveOrderActivity extends AlipayPayingActivity{

	
	@FindViewById(R.id.btn_pay)
	private Button btn_pay;
	
	@FindViewById(R.id.tv_hotel_name)
	private TextView tv_hotel_name;
	
	@FindViewById(R.id.tv_room_name)
	private TextView tv_room_name;
	
	@FindViewById(R.id.tv_checkout_time)
	private TextView tv_checkout_time;
	
	@FindViewById(R.id.tv_checkin_time)
	private TextView tv_checkin_time;
	
	@FindViewById(R.id.tv_breakfast)
	private TextView tv_breakfast;
	
	@FindViewById(R.id.tv_amount)
	private TextView tv_amount;
	
	/**
	 * Read by the pay button to choose the method code, and written by setDefaultPayMethod once
	 * the server reply arrives.
	 */
	@FindViewById(R.id.choose_pay_method_view)
	protected ChoosePayMethodView choosePayMethodView;
	
	private ToPayActiveOrderActivity toPayActiveOrderActivity;
	
	/**
	 * Stays null until a recharge post succeeds in loadData; it then carries the recordID and
	 * amount read by genProductArgs, payHandler and onActivityResult.
	 */
	private OrderInfo orderInfo;
	
	protected HttpRequestRunnable runnable;
	
	private RequestQueue requestQueue;
	

	
	/**
	 * Total to charge, copied from the extra's paymoney in onCreate and sent as the amount
	 * parameter of the recharge post.
	 */
	protected double allPrice;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before autoInjectAllField binds the annotated views, and the
		// extra must be read before paddingData, which dereferences it.
		setContentView(R.layout.activity_pay_active_order);
		requestQueue = Volley.newRequestQueue(mActivity);
		// Routes messages sent to the inherited mHandler into payHandler, whose case 1 parses
		// Alipay results.
		mHandler = payHandler;
		initTitleBar(getTitle().toString());
		toPayActiveOrderActivity = (ToPayActiveOrderActivity) getIntent().getSerializableExtra("ToPayActiveOrderActivity");
		allPrice = toPayActiveOrderActivity.getPaymoney();
		autoInjectAllField();
		paddingData();
		btn_pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

                    // The three checks map the chosen method to server payment codes: alipay 1,
                    // weixin 3, yinlian 4; a method matching none of them does nothing.
                    if(choosePayMethodView.getPayMethod()==PayMethod.alipay)
                    {
                    	loadData(1);
                    }
            		if(choosePayMethodView.getPayMethod()==PayMethod.weixin)
            		{
            			// WeChat is only attempted when its app is installed; otherwise a tip is
            			// shown and no recharge record is created.
            			if (!msgApi.isWXAppInstalled()) {
                			
                			showToast(R.string.no_install_weixin_tip);

                		} else {
                			loadData(3);
                		}
            		}
                    if(choosePayMethodView.getPayMethod()==PayMethod.yinlian){
                    	loadData(4);
                    }
			}
		});
		// The title bar's left text goes through the same exit confirmation as the back key.
		tb_content.getLeftTextView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showExitTip();
			}
		});
		// Runs after the click listener is set, so a tap made before the reply arrives uses
		// whatever method the view currently reports.
		setDefaultPayMethod();
	}
	

	/**
	 * Fetches the order's stored payment code and preselects the matching method; a failed request
	 * or a null bean leaves the selection untouched.
	 */
	public void setDefaultPayMethod()
	{
		ConcurrentHashMap<String,String> params = new ConcurrentHashMap<String,String>();
		params.put("orderID", toPayActiveOrderActivity.getOrderID());
		NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_HOTEL_ORDER_SIMPLEINFO, params, new NSVolleyGetRequest.NSVolleyResponseContent() {
			
			@Override
			public void responseSuccess(String result) {
				SimpleOrderInfo simpleOrderInfo = NSGsonUtility.resultToBean(result, SimpleOrderInfo.class);
				if(simpleOrderInfo!=null)
				{
					// Server codes 0-2 select alipay, 3 weixin, 4-5 yinlian; for example a stored
					// code of 5 selects yinlian, and any other code leaves the view as it was.
					switch (simpleOrderInfo.getOrderInfo().getPayMethod()) {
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
	public void paddingData() {
		// The check-in and check-out views are reused to show quantity and unit price; for example
		// danjia 58.0 reaches formatPrice as "58.0".
		tv_hotel_name.setText(toPayActiveOrderActivity.getSaleName());
		tv_room_name.setText(toPayActiveOrderActivity.getDesc());
		tv_checkin_time.setText("购买数量:"+toPayActiveOrderActivity.getNumber());
		tv_checkout_time.setText("单价:"+NSStringUtility.formatPrice(toPayActiveOrderActivity.getDanjia()+""));
		tv_amount.setText("￥"+ NSStringUtility.formatPrice(toPayActiveOrderActivity.getPaymoney()+""));
	}
	
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	    // 处理银联支付控件返回的支付结果，非success均按失败处理
	    if (data == null) {  
	        return;  
	    }  
	    String str = data.getExtras().getString("pay_result");  
	    if (str.equalsIgnoreCase("success")) {  
	        showToast("支付成功");  
	        Intent intent = new Intent();
			intent.setClass(mActivity, ActiveOrderPaySuccessActivity.class);
			ToActiveOrderPaySuccessActivity toActiveOrderPaySuccessActivity = new ToActiveOrderPaySuccessActivity();
			toActiveOrderPaySuccessActivity.setCount(toPayActiveOrderActivity.getNumber());
			toActiveOrderPaySuccessActivity.setDanjia(toPayActiveOrderActivity.getDanjia());
			toActiveOrderPaySuccessActivity.setZhongjia(toPayActiveOrderActivity.getPaymoney());
			toActiveOrderPaySuccessActivity.setDesc(toPayActiveOrderActivity.getDesc());
			toActiveOrderPaySuccessActivity.setTitle(toPayActiveOrderActivity.getSaleName());
			toActiveOrderPaySuccessActivity.setOrderID(toPayActiveOrderActivity.getOrderID());
			// orderInfo is only set after a successful recharge post, which is what launches the
			// plugin, so the recordID is available here.
			toActiveOrderPaySuccessActivity.setRecordID(orderInfo.getRecordID());
			Bundle bundle = new Bundle();
			bundle.putSerializable("ToActiveOrderPaySuccessActivity", toActiveOrderPaySuccessActivity);
			intent.putExtras(bundle);
			startActivity(intent);
	    } else {  
	        showToast("支付失败");  
	        Intent intent = new Intent();
			intent.setClass(mActivity, ActiveOrderPayFailActivity.class);
			ToActiveOrderPaySuccessActivity toActiveOrderPaySuccessActivity = new ToActiveOrderPaySuccessActivity(); 
			toActiveOrderPaySuccessActivity.setCount(toPayActiveOrderActivity.getNumber());
			toActiveOrderPaySuccessActivity.setOrderID(toPayActiveOrderActivity.getOrderID());
			toActiveOrderPaySuccessActivity.setDanjia(toPayActiveOrderActivity.getDanjia());
			toActiveOrderPaySuccessActivity.setZhongjia(toPayActiveOrderActivity.getPaymoney());
			toActiveOrderPaySuccessActivity.setDesc(toPayActiveOrderActivity.getDesc());
			toActiveOrderPaySuccessActivity.setTitle(toPayActiveOrderActivity.getSaleName());
			toActiveOrderPaySuccessActivity.setRecordID(orderInfo.getRecordID());
			Bundle bundle = new Bundle();
			bundle.putSerializable("ToActiveOrderPaySuccessActivity", toActiveOrderPaySuccessActivity);
			intent.putExtras(bundle);
			startActivity(intent);
	    }  
	}  
	/**
	 * Overridden so that every navigation from this page, including the result pages and the order
	 * list, also finishes it.
	 */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		finish();
	}
	
	
	/**
	 * Posts a recharge record for the order and, once the server reports success, starts the
	 * payment flow for the given code. The progress dialog is shown right after the request is
	 * queued and dismissed in both callbacks.
	 */
	public void loadData(final int payMethod)
	{
		ConcurrentHashMap<String,String> params = new ConcurrentHashMap<String,String>();
		params.put("userID", UserManager.getInstance().getUserID(getApplicationContext()));
		params.put("orderID", toPayActiveOrderActivity.getOrderID());
		params.put("payMethod", payMethod+"");
		// The amount is allPrice's double text, so 99.5 becomes "99.5" and 100 becomes "100.0".
		params.put("amount", ""+allPrice+"");
		params.put("sourceType", "2");
		NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_ADD_RECHARGE_INFO, params, new NSVolleyPostRequest.NSVolleyResponseContent() {
			
			@Override
			public void responseSuccess(String result) {
				dismissProgressDialog();
				// A response that fails the status check shows a failure toast and starts no
				// payment, and orderInfo keeps its previous value.
				if(NSStringUtility.getStatuCodeSuccess(result))
		  		{
		  			
		  			AddRechargeInfoResult addRechargeInfoResult = NSGsonUtility.resultToBean(result, AddRechargeInfoResult.class);
		  			// Built fresh on each success, replacing any earlier record, so later result
		  			// handlers see the most recent recordID.
		  			orderInfo = new OrderInfo();
		  			orderInfo.setRecordID(addRechargeInfoResult.getRecordID());
		  			orderInfo.setDescription(addRechargeInfoResult.getDescription());
		  			orderInfo.setAmount(toPayActiveOrderActivity.getPaymoney());
		  			if(payMethod==1)
		  			{
		  				alipayPay(orderInfo);
		  			}
		  			if(payMethod==3)
		  			{
		  				// No WeChat result is handled in this activity, so the success payload
		  				// goes to PayResultManager before the prepay task starts.
		  				ToActiveOrderPaySuccessActivity toActiveOrderPaySuccessActivity = new ToActiveOrderPaySuccessActivity();
		  				toActiveOrderPaySuccessActivity.setCount(toPayActiveOrderActivity.getNumber());
		  				toActiveOrderPaySuccessActivity.setDanjia(toPayActiveOrderActivity.getDanjia());
		  				toActiveOrderPaySuccessActivity.setZhongjia(toPayActiveOrderActivity.getPaymoney());
		  				toActiveOrderPaySuccessActivity.setDesc(toPayActiveOrderActivity.getDesc());
		  				toActiveOrderPaySuccessActivity.setTitle(toPayActiveOrderActivity.getSaleName());
		  				toActiveOrderPaySuccessActivity.setOrderID(toPayActiveOrderActivity.getOrderID());
		  				toActiveOrderPaySuccessActivity.setRecordID(orderInfo.getRecordID());
		  				PayResultManager.getInstance().setToActiveOrderPaySuccessActivity(toActiveOrderPaySuccessActivity, mActivity);
		  				
		  				weixinPay();
		  			}
		  			if(payMethod==4)
		  			{
		  				// UnionPay is given the recordID as its transaction number and a mode read
		  				// from manifest metadata.
		  				String ver = NSManifestMetaData.readUPPayKey(mActivity);
		  				doStartUnionPayPlugin(mActivity, addRechargeInfoResult.getRecordID(), ver);
		  			}
		  		}
		  		else
		  		{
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
	
	/**
	 * Requests a WeChat prepay order off the main thread, then builds and sends the pay request
	 * from onPostExecute on the main thread.
	 */
	public class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String,String>> {

		

		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected void onPostExecute(Map<String,String> result) {
			dismissProgressDialog();
			// A null map comes from a failed HTTP post in doInBackground and ends the flow with a
			// failure toast.
			if (result == null) {
				showToast("支付失败");
				return;
			}
			sb.append("prepay_id\n"+result.get("prepay_id")+"\n\n");
			// Stored before genPayReq and sendPayReq are called on this result, in that order.
			resultunifiedorder=result;
			genPayReq();
			sendPayReq();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected Map<String,String> doInBackground(Void... params) {

			// String.format with no arguments leaves the concatenated URL unchanged.
			String url = String.format(HttpAddress.URL_HEAD + "pay/unifiedorder");
			String entity = genProductArgs();
			byte[] buf = Util.httpPost(url, entity);
			if (buf == null) {
				return null;
			}
			// Response bytes are decoded with the platform default charset before the XML is
			// parsed.
			String content = new String(buf);
			Log.e("orion",content);
			Map<String,String> xml=decodeXml(content);

			return xml;
		}
	}
	
	
	/**
	 * Builds the signed XML body for the prepay request from orderInfo, which loadData must
	 * already have set; any exception yields null instead of a body.
	 */
	public String genProductArgs() {
		StringBuffer xml = new StringBuffer();

		String s=null;
		try {
			String	nonceStr = genNonceStr();
			xml.append("</xml>");
			List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
			packageParams.add(new BasicNameValuePair("appid", "YOUR_WX_APP_ID"));
			s=new String("示例商户订单支付".toString().getBytes(),"ISO8859-1");
			packageParams.add(new BasicNameValuePair("body", "示例商户订单支付"));
			packageParams.add(new BasicNameValuePair("mch_id", "YOUR_WX_MCH_ID"));
			packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
			packageParams.add(new BasicNameValuePair("notify_url", HttpAddress.URL_WeiXin_Nofity_Url));
			packageParams.add(new BasicNameValuePair("out_trade_no", orderInfo.getRecordID()+""));
			packageParams.add(new BasicNameValuePair("spbill_create_ip","127.0.0.1"));
			// The amount is converted to integer cents: 12.5 gives Math.round(1250.0) = 1250, sent
			// as "1250". Rounding absorbs floating error, so 0.29 * 100 = 28.999999999999996 still
			// becomes 29.
			packageParams.add(new BasicNameValuePair("total_fee", ""+CommonUtility.ObjectToInt(Math.round(orderInfo.getAmount()*100))));
			packageParams.add(new BasicNameValuePair("trade_type", "APP"));

			// The signature is computed before the sign pair is added, so it covers only the
			// preceding pairs.
			String sign = genPackageSign(packageParams);
			packageParams.add(new BasicNameValuePair("sign", sign));


			String xmlstring =toXml(packageParams);


			
			// The body's default-charset bytes are reread as ISO8859-1, one char per byte.
			return  new String(xmlstring.toString().getBytes(), "ISO8859-1");
		} catch (Exception e) {
			
			return null;
		}

	

	}
	
	
	/**
	 * Starts the task and returns at once, before any prepay result exists.
	 */
	public void weixinPay()
	{
		GetPrepayIdTask getPrepayId = new GetPrepayIdTask();
		getPrepayId.execute();
	}
	
	
	
	/**
	 * The UnionPay plugin's result is handled by onActivityResult.
	 */
	public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
		UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null,
				tn, mode);
	}
	
	/**
	 * Handles messages posted to mHandler: what 1 carries an Alipay result string, what 2 a check
	 * result shown as a toast, and any other code is ignored.
	 */
	public Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				PayResult payResult = new PayResult((String) msg.obj);

				String resultInfo = payResult.getResult();

				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					showToast("支付成功");
					Intent intent = new Intent();
					intent.setClass(mActivity, ActiveOrderPaySuccessActivity.class);
					ToActiveOrderPaySuccessActivity toActiveOrderPaySuccessActivity = new ToActiveOrderPaySuccessActivity();
					toActiveOrderPaySuccessActivity.setCount(toPayActiveOrderActivity.getNumber());
					toActiveOrderPaySuccessActivity.setDanjia(toPayActiveOrderActivity.getDanjia());
					toActiveOrderPaySuccessActivity.setZhongjia(toPayActiveOrderActivity.getPaymoney());
					toActiveOrderPaySuccessActivity.setDesc(toPayActiveOrderActivity.getDesc());
					toActiveOrderPaySuccessActivity.setTitle(toPayActiveOrderActivity.getSaleName());
					toActiveOrderPaySuccessActivity.setOrderID(toPayActiveOrderActivity.getOrderID());
					toActiveOrderPaySuccessActivity.setRecordID(orderInfo.getRecordID());
					Bundle bundle = new Bundle();
					bundle.putSerializable("ToActiveOrderPaySuccessActivity", toActiveOrderPaySuccessActivity);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						// The page stays open here, so the user can still leave through the exit
						// tip.
						showToast("支付结果确认中");

					} else {
						// 其他值均按支付失败处理
						showToast("支付失败");
						Intent intent = new Intent();
						intent.setClass(mActivity, ActiveOrderPayFailActivity.class);
						ToActiveOrderPaySuccessActivity toActiveOrderPaySuccessActivity = new ToActiveOrderPaySuccessActivity(); 
						toActiveOrderPaySuccessActivity.setCount(toPayActiveOrderActivity.getNumber());
						toActiveOrderPaySuccessActivity.setOrderID(toPayActiveOrderActivity.getOrderID());
						toActiveOrderPaySuccessActivity.setDanjia(toPayActiveOrderActivity.getDanjia());
						toActiveOrderPaySuccessActivity.setZhongjia(toPayActiveOrderActivity.getPaymoney());
						toActiveOrderPaySuccessActivity.setDesc(toPayActiveOrderActivity.getDesc());
						toActiveOrderPaySuccessActivity.setTitle(toPayActiveOrderActivity.getSaleName());
						toActiveOrderPaySuccessActivity.setRecordID(orderInfo.getRecordID());
						Bundle bundle = new Bundle();
						bundle.putSerializable("ToActiveOrderPaySuccessActivity", toActiveOrderPaySuccessActivity);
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
		}
	};
	

	/**
	 * Asks for confirmation only when the page was reached from the order page. Confirming opens
	 * the all-orders list with type 1, and the startActivity override then finishes this page; any
	 * other entry just finishes.
	 */
	public void showExitTip()
	{
		if(toPayActiveOrderActivity!=null&&toPayActiveOrderActivity.isFromOrderPage())
		{
			UICancelPayAlertDialog dialog = new UICancelPayAlertDialog(mActivity);
			dialog.setConformListener(new com.veldatia.zhongjiale.dialog.UICancelPayAlertDialog.ConformListener() {
				
				@Override
				public void confirm() {
					Intent intent = new Intent();
					intent.setClass(mActivity, AllOrderActivity.class);
					intent.putExtra("type", 1);
					startActivity(intent);
					
					
				}
			});
			dialog.show();
		}else {
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is handled, so a held back key does not open several dialogs;
		// returning true stops the default back behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showExitTip();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue created in onCreate so its dispatch threads end with the activity.
		requestQueue.stop();
	}
}
