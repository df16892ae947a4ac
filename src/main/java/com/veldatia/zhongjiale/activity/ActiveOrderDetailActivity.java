/*
 * Loads one activity order by ID, shows its details, and offers pay, cancel or delete depending on
 * the order state. loadData starts a background GET whose result reaches mHandler, which parses it
 * into orderDetail and calls paddingData. paddingData fills the views from the order info and the
 * first detail entry, then calls setButtonState. Cancel and delete each ask for confirmation and
 * then post a state change. A successful cancel reloads the page, while a successful delete closes
 * it. orderID, set in loadData, and orderDetail, set by mHandler, are shared by every button
 * handler.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.AuthCodeAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.ActiveOrderDetail;
import com.veldatia.zhongjiale.beans.transmit.ToPayActiveOrderActivity;
import com.veldatia.zhongjiale.dialog.UIAlertDialog;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyPostRequest;
import com.veldatia.zhongjiale.pay.PayActiveOrderActivity;
import com.veldatia.zhongjiale.thread.HttpRequestRunnable;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.UIHandler;
import com.veldatia.zhongjiale.view.UIListView;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 活动订单详情
 * 
 */
public class ActiveOrderDetailActivity extends UIBaseTitleActivity
{
	/**
	 * Created only when the first detail entry has codes to list.
	 */
	private AuthCodeAdapter adapter;
	private RequestQueue requestQueue;

	@FindViewById(R.id.tv_order_id)
	private TextView tv_order_id;
	@FindViewById(R.id.tv_create_time)
	private TextView tv_create_time;
	@FindViewById(R.id.tv_state_name)
	private TextView tv_state_name;
	@FindViewById(R.id.tv_contact_number)
	private TextView tv_contact_number;
	@FindViewById(R.id.tv_contact_name)
	private TextView tv_contact_name;
	@FindViewById(R.id.tv_pay_money)
	private TextView tv_pay_money;
	@FindViewById(R.id.tv_pay_method)
	private TextView tv_pay_method;
	@FindViewById(R.id.tv_coupon_money)
	private TextView tv_coupon_money;
	@FindViewById(R.id.tv_danjia)
	private TextView tv_danjia;
	@FindViewById(R.id.tv_active_name)
	private TextView tv_active_name;
	@FindViewById(R.id.tv_count)
	private TextView tv_count;
	@FindViewById(R.id.tv_title_name)
	private TextView tv_title_name;
	@FindViewById(R.id.tv_cancel)
	private TextView tv_cancel;
	@FindViewById(R.id.tv_to_pay)
	private TextView tv_to_pay;
	@FindViewById(R.id.tv_delete)
	private TextView tv_delete;
	@FindViewById(R.id.ll_auth_code)
	private View ll_auth_code;
	@FindViewById(R.id.lv_content)
	private UIListView lv_content;

	/**
	 * Kept so a new load can call stop on the previous runnable before replacing it.
	 */
	protected HttpRequestRunnable runnable;
	protected String orderID;

	/**
	 * Null until the first successful response; paddingData and the pay handler both depend on it.
	 */
	private ActiveOrderDetail orderDetail;

	@Override
	public void paddingData()
	{
		tv_order_id.setText(orderDetail.getOrderInfo().getRecordID());
		tv_create_time.setText(orderDetail.getOrderInfo().getCreateTime());
		tv_state_name.setText(orderDetail.getOrderInfo().getStateName());
		tv_contact_number.setText(orderDetail.getOrderInfo().getContract());
		tv_contact_name.setText(orderDetail.getOrderInfo().getContractName());
		tv_pay_money.setText("￥" + NSStringUtility.formatPrice(orderDetail.getOrderInfo().getTotalAmount() + ""));
		tv_pay_method.setText(orderDetail.getOrderInfo().getPayMethodName());
		tv_coupon_money.setText("￥" + NSStringUtility.formatPrice(orderDetail.getOrderInfo().getCouponAmount() + ""));

		// The response must hold at least one detail entry, since get(0) throws
		// IndexOutOfBoundsException on an empty list; only the first entry is shown.
		tv_danjia.setText("单价:" + NSStringUtility.formatPrice(orderDetail.getDetailObj().get(0).getPrice() + ""));
		tv_title_name.setText(orderDetail.getDetailObj().get(0).getActivityName());
		tv_count.setText("数量:" + orderDetail.getDetailObj().get(0).getNumber());
		tv_active_name.setText(orderDetail.getDetailObj().get(0).getProductName());

		// Button visibility is refreshed on every fill, so a reload after a cancel updates the
		// actions shown.
		setButtonState(orderDetail.getOrderInfo().getState());
		// With no codes the whole code section is hidden; otherwise a fresh adapter is set on each
		// fill.
		if (orderDetail.getDetailObj().get(0).getDetail() == null || orderDetail.getDetailObj().get(0).getDetail().size() == 0)
		{
			ll_auth_code.setVisibility(View.GONE);
		} else
		{
			adapter = new AuthCodeAdapter(mActivity, orderDetail.getDetailObj().get(0).getDetail());
			lv_content.setAdapter(adapter);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_active_order_detail);
		requestQueue = Volley.newRequestQueue(mActivity);
		autoInjectAllField();
		// The title bar reuses the activity's own title. loadData runs last, so the injected views
		// exist before any response is drawn.
		initTitleBar(getTitle().toString());
		loadData();
	}

	/**
	 * 设置按钮状态,订单状态改变。
	 * 
	 * @param state
	 */
	public void setButtonState(int state)
	{
		// All three are hidden first, so a repeated call, such as after a cancel reload, leaves
		// only the buttons for the current state. State 1 shows pay and cancel, 2 shows only
		// cancel, 11 and 12 show none, and any other value, including 3, shows delete.
		tv_to_pay.setVisibility(View.GONE);
		tv_cancel.setVisibility(View.GONE);
		tv_delete.setVisibility(View.GONE);

		switch (state)
		{
		case 1:
			tv_to_pay.setVisibility(View.VISIBLE);
			tv_cancel.setVisibility(View.VISIBLE);
			break;
		case 2:
			tv_cancel.setVisibility(View.VISIBLE);
			break;
		case 11:
		case 12:
			break;
		default:
			tv_delete.setVisibility(View.VISIBLE);
			break;
		}
		// setOnClickListener replaces the previous listener, so repeated calls do not stack
		// handlers; each listener captures the state passed to this call.
		tv_to_pay.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The order ID is passed only inside the serialized bean, and the order total is
				// set as the amount to pay.
				Intent intent = new Intent();
				intent.setClass(mActivity, PayActiveOrderActivity.class);

				ToPayActiveOrderActivity toPayActiveOrderActivity = new ToPayActiveOrderActivity();
				toPayActiveOrderActivity.setDanjia(orderDetail.getDetailObj().get(0).getPrice());
				toPayActiveOrderActivity.setDesc(orderDetail.getDetailObj().get(0).getProductName());
				toPayActiveOrderActivity.setNumber(orderDetail.getDetailObj().get(0).getNumber());
				toPayActiveOrderActivity.setOrderID(orderID);
				toPayActiveOrderActivity.setSaleName(orderDetail.getDetailObj().get(0).getActivityName());
				toPayActiveOrderActivity.setPaymoney(orderDetail.getOrderInfo().getTotalAmount());

				Bundle bundle = new Bundle();
				bundle.putSerializable("ToPayActiveOrderActivity", toPayActiveOrderActivity);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});
		// 取消订单,删除订单的地方
		tv_cancel.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				UIAlertDialog alertDialog = new UIAlertDialog(mActivity);
				alertDialog.setContent("确认取消订单");
				alertDialog.show();
				alertDialog.setConformListener(new UIAlertDialog.ConformListener()
				{

					@Override
					public void confirm()
					{
						ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
						params.put("orderID", orderID);
						// operType "1" is sent by cancel and "2" by delete. The state sent is
						// derived from the current one: 1 becomes "9", 2 becomes "10", 3 becomes
						// "11", and anything else becomes "0".
						params.put("operType", "1");						
						// The cancel button is visible only in states 1 and 2, so in practice this
						// branch sends "9" or "10".
						switch (state)
						{
						case 1:
							params.put("state", "9");
							break;
						case 2:
							params.put("state", "10");
							break;
						case 3:
							params.put("state", "11");
							break;
						default:
							params.put("state", "0");
							break;
						}
						
						NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_ORDER_STATE, params, new NSVolleyPostRequest.NSVolleyResponseContent()
						{

							@Override
							public void responseSuccess(String result)
							{
								if (NSGsonUtility.getStatuCodeSuccess(result))
								{
									showToast("订单取消成功");
									// Reloading rather than finishing keeps the page open and
									// redraws it with the new state and buttons.
									loadData();
								}

							}

							// A failure shows nothing; no progress dialog was opened for this
							// request, so there is none to dismiss.
							@Override
							public void responseFail()
							{
							}
						});
						requestQueue.add(request);
					}
				});
			}
		});
		tv_delete.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				UIAlertDialog alertDialog = new UIAlertDialog(mActivity);
				alertDialog.setContent("确认删除订单");
				alertDialog.show();
				alertDialog.setConformListener(new UIAlertDialog.ConformListener()
				{

					@Override
					public void confirm()
					{
						ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
						params.put("orderID", orderID);
						params.put("operType", "2");
						
						// Delete is shown only for states outside 1, 2, 11 and 12, so here state 3
						// sends "11" and every other visible state sends "0".
						switch (state)
						{
						case 1:
							params.put("state", "9");
							break;
						case 2:
							params.put("state", "10");
							break;
						case 3:
							params.put("state", "11");
							break;
						default:
							params.put("state", "0");
							break;
						}
						
						NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_ORDER_STATE, params, new NSVolleyPostRequest.NSVolleyResponseContent()
						{

							@Override
							public void responseSuccess(String result)
							{
								if (NSGsonUtility.getStatuCodeSuccess(result))
								{
									showToast("订单删除成功");
									// 删除成功后，返回到上一个页面
									finish();
								}

							}

							@Override
							public void responseFail()
							{
							}
						});
						requestQueue.add(request);
					}
				});
			}

		});
	}

	public UIHandler deleteHandler = new UIHandler(new UIHandler.ResponseContent()
	{
		@Override
		public void responseSuccess(String result)
		{
			if (NSGsonUtility.getStatuCodeSuccess(result))
			{
				showToast("订单删除成功");
				finish();
			}
		}

		@Override
		public void responseFail()
		{
		}
	});

	public UIHandler cancelHandler = new UIHandler(new UIHandler.ResponseContent()
	{
		@Override
		public void responseSuccess(String result)
		{
			if (NSGsonUtility.getStatuCodeSuccess(result))
			{
				showToast("订单取消成功");
				finish();
			}
		}

		@Override
		public void responseFail()
		{
		}
	});

	/**
	 * Receives the detail fetch started in loadData. Only a success status leads to parsing and
	 * filling, and both outcomes dismiss the progress dialog.
	 */
	public UIHandler mHandler = new UIHandler(new UIHandler.ResponseContent()
	{
		@Override
		public void responseSuccess(String result)
		{
			dismissProgressDialog();
			if (NSStringUtility.getStatuCodeSuccess(result))
			{
				orderDetail = NSGsonUtility.getJSONObjectActiveOrderDetail(result);
				paddingData();
			}
		}

		@Override
		public void responseFail()
		{
			dismissProgressDialog();
		}
	});

	@Override
	public void loadData()
	{
		// The ID is re-read from the launching intent on each load, so a reload fetches the same
		// order.
		orderID = getIntent().getStringExtra("orderID");
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("orderID", orderID);
		// Any earlier runnable has stop called on it before the field is replaced.
		if (runnable != null)
		{
			runnable.stop();
		}
		runnable = new HttpRequestRunnable(mHandler, HttpRequestRunnable.Method.GET, HttpAddress.URL_GET_HOTEL_ORDER_INFO, params);
		// The request runs on a new plain thread, and its result comes back through mHandler.
		new Thread(runnable).start();
		showProgressDialog();
	}

}
