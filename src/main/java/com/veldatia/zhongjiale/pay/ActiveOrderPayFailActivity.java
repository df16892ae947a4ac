/*
 * Screen shown after a failed payment for an activity order: it fills its labels from the order
 * bean in the launching intent, then asks the server for the order's simple info to refresh the
 * displayed record ID. One button opens the order detail screen by order ID; the other rebuilds
 * the payment data and sends the user to PayActiveOrderActivity to pay again. The intent bean,
 * read once in onCreate, is shared by both click handlers and the refresh request, and the Volley
 * queue created there carries that request.
 */
package com.veldatia.zhongjiale.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.ActiveOrderDetailActivity;
import com.veldatia.zhongjiale.activity.UIBaseTitleActivity;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.beans.transmit.ToActiveOrderPaySuccessActivity;
import com.veldatia.zhongjiale.beans.transmit.ToPayActiveOrderActivity;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest.NSVolleyResponseContent;
import com.veldatia.zhongjiale.response.SimpleOrderInfo;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSStringUtility;

import java.util.concurrent.ConcurrentHashMap;

public class ActiveOrderPayFailActivity extends UIBaseTitleActivity{
	
	private RequestQueue requestQueue;
	private ToActiveOrderPaySuccessActivity toActiveOrderPaySuccessActivity;
	@FindViewById(value = R.id.btn_view_detail)
	private Button btn_view_detail;
	@FindViewById(R.id.btn_go_pay)
	private Button btn_go_pay;
	@FindViewById(value = R.id.tv_hotel_name)
	private TextView tv_hotel_name;
	@FindViewById(value = R.id.tv_checkout_time)
	private TextView tv_checkout_time;
	@FindViewById(value = R.id.tv_order_id)
	private TextView tv_order_id;
	@FindViewById(value = R.id.tv_money)
	private TextView tv_money;
	@FindViewById(value = R.id.tv_room_name)
	private TextView tv_room_name;
	@FindViewById(value = R.id.tv_checkin_time)
	private TextView tv_checkin_time;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_active_order_pay_fail);
		// The @FindViewById fields are assigned nowhere in this class, so every view is read only
		// after this call; moving it below the setText lines would dereference unset fields.
		autoInjectAllField();
		requestQueue = Volley.newRequestQueue(mActivity);
		
		// The launching intent must carry this Serializable extra under exactly this key; it is
		// used below without a null check.
		toActiveOrderPaySuccessActivity = ((ToActiveOrderPaySuccessActivity)( getIntent().getSerializableExtra("ToActiveOrderPaySuccessActivity")));
		
		// The record ID from the intent is shown at once and later replaced if the simple-info
		// request in getRecordID succeeds.
		tv_order_id.setText("订单号：" + toActiveOrderPaySuccessActivity.getRecordID());
		tv_hotel_name.setText(toActiveOrderPaySuccessActivity.getTitle());
		tv_room_name.setText("购买类别：" + toActiveOrderPaySuccessActivity.getDesc());
		tv_checkin_time.setText("购买数量：" + toActiveOrderPaySuccessActivity.getCount());
		tv_money.setText("￥" + NSStringUtility.formatPrice(toActiveOrderPaySuccessActivity.getZhongjia() + ""));
		
		btn_view_detail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, ActiveOrderDetailActivity.class);
				intent.putExtra("orderID", toActiveOrderPaySuccessActivity.getOrderID());
				startActivity(intent);
			}
		});
		
		btn_go_pay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, PayActiveOrderActivity.class);
				
				// Copies the intent bean into the bean the pay screen expects, mapping count to
				// number, title to saleName and zhongjia to paymoney.
				ToPayActiveOrderActivity toPayActiveOrderActivity = new ToPayActiveOrderActivity();
				toPayActiveOrderActivity.setDanjia(toActiveOrderPaySuccessActivity.getDanjia());
				toPayActiveOrderActivity.setDesc(toActiveOrderPaySuccessActivity.getDesc());
				toPayActiveOrderActivity.setNumber(toActiveOrderPaySuccessActivity.getCount());
				toPayActiveOrderActivity.setOrderID(toActiveOrderPaySuccessActivity.getOrderID());
				toPayActiveOrderActivity.setSaleName(toActiveOrderPaySuccessActivity.getTitle());
				toPayActiveOrderActivity.setPaymoney(toActiveOrderPaySuccessActivity.getZhongjia());
				
				Bundle bundle = new Bundle();
				bundle.putSerializable("ToPayActiveOrderActivity", toPayActiveOrderActivity);
				intent.putExtras(bundle);
				
				startActivity(intent);	
				
			}
		});
		
		getRecordID(toActiveOrderPaySuccessActivity.getOrderID());
	}

	public void getRecordID(final String orderID) {

		// TextUtils.isEmpty is true for both null and an empty string, so an order without an ID
		// sends no request and the label keeps the intent's record ID.
		if (TextUtils.isEmpty(orderID)) {
			return;
		}

		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("orderID", orderID);

		NSVolleyGetRequest request = new NSVolleyGetRequest(
				HttpAddress.URL_GET_HOTEL_ORDER_SIMPLEINFO,
				params,
				new NSVolleyResponseContent() {

					@Override
					public void responseSuccess(String result) {

						SimpleOrderInfo simpleOrderInfo = NSGsonUtility.resultToBean(result, SimpleOrderInfo.class);
						// A null bean from the parse leaves the label unchanged; responseFail
						// below does nothing, so a network error also keeps the intent's value.
						if (simpleOrderInfo != null) {
							tv_order_id.setText("订单号：" + simpleOrderInfo.getOrderInfo().getRecordID());
						}

					}

					@Override
					public void responseFail() {
					}
				});
		requestQueue.add(request);
	}

}
