/*
 * Loads one appointment order, identified by the "orderID" intent extra, and fills its detail
 * screen. onCreate runs an HttpRequestRunnable GET on a new thread that reports to mHandler. On a
 * success status mHandler parses the response into appointDetail and calls paddingData.
 * paddingData fills the text views and sets click actions: dialling the business, opening the
 * item's detail screen, and opening a map at the stored coordinates. Every part of paddingData
 * reads appointDetail, so it must run only after a successful parse.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.beans.transmit.ToBaiduMapActivity;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.map.BaiduMapActivity;
import com.veldatia.zhongjiale.response.AppointmentDetail;
import com.veldatia.zhongjiale.thread.HttpRequestRunnable;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.UIHandler;

import java.util.concurrent.ConcurrentHashMap;

public class AppointDetailActivity extends UIBaseTitleActivity {

	@FindViewById(R.id.tv_state_name)
	private TextView tv_state_name;
	@FindViewById(R.id.tv_orderid)
	private TextView tv_orderid;
	@FindViewById(R.id.tv_contact_name)
	private TextView tv_contact_name;
	@FindViewById(R.id.tv_contact_number)
	private TextView tv_contact_number;
	@FindViewById(R.id.tv_price)
	private TextView tv_price;
	@FindViewById(R.id.tv_food_name)
	private TextView tv_food_name;
	@FindViewById(R.id.tv_business_number)
	private TextView tv_business_number;
	@FindViewById(R.id.tv_address)
	private TextView tv_address;
	@FindViewById(R.id.tv_time)
	private TextView tv_time;
	@FindViewById(R.id.tv_more_detail)
	private TextView tv_more_detail;
	private AppointmentDetail appointDetail;
	private String orderID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_detail);
		initTitleBar("预约详情");
		orderID = getIntent().getStringExtra("orderID");
		// Views are injected before the request starts, because paddingData writes to them when
		// the response arrives.
		autoInjectAllField();
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("orderID", orderID);
		// The request runs on a separate thread, and its result is delivered through mHandler.
		HttpRequestRunnable runnable = new HttpRequestRunnable(mHandler,
				HttpRequestRunnable.Method.GET,
				HttpAddress.URL_GetAppointmentOrderInfo,
				params);
		new Thread(runnable).start();
	}

	public UIHandler mHandler = new UIHandler(new UIHandler.ResponseContent() {

		@Override
		public void responseSuccess(String result) {
			// A failure status or a network failure leaves the views showing their layout
			// defaults.
			if (NSGsonUtility.getStatuCodeSuccess(result)) {
				appointDetail = NSGsonUtility
						.getJSONObjectAppointmenDetail(result);
				paddingData();
			}
		}

		@Override
		public void responseFail() {

		}
	});

	@Override
	public void paddingData() {
		tv_orderid.setText("预约单号：" + appointDetail.getDetailObj().getRecordID());
		tv_contact_name.setText("预约人：" + appointDetail.getDetailObj()
				.getContractName());
		tv_contact_number.setText("预留电话："
				+ appointDetail.getDetailObj().getContract());
		// This first text is replaced by the formatted price at the end of paddingData, so the
		// price is what remains displayed.
		tv_price.setText("￥" + appointDetail.getDetailObj()
				.getContractName());
		tv_food_name.setText(appointDetail.getDetailObj()
				.getName());
		tv_state_name.setText(appointDetail.getDetailObj()
				.getStateName());
		tv_time.setText(appointDetail.getDetailObj().getCreateTime());
		tv_business_number.setText("商家联系电话："
				+ appointDetail.getDetailObj().getMobile());
		tv_business_number.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String number = appointDetail.getDetailObj().getMobile();
				// ACTION_CALL places the call directly instead of opening the dialer, which on
				// Android requires the CALL_PHONE permission.
				Intent phoneIntent = new Intent("android.intent.action.CALL",
						Uri.parse("tel:" + number));
				startActivity(phoneIntent);
			}
		});
		// Only the last listener set on a view is kept, so this empty listener is replaced by the
		// map listener set further down.
		tv_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		tv_more_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, DeliciousFoodDetailActivity.class);
				// The item ID is passed to the food detail screen as a string extra.
				intent.putExtra("itemID", appointDetail.getDetailObj().getItemID() + "");
				startActivity(intent);
			}
		});
		tv_address.setText(appointDetail.getDetailObj()
				.getAddress());
		tv_address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, BaiduMapActivity.class);
				// Coordinates and a fixed title are packed into a Serializable and passed under
				// the key "ToBaiduMapActivity".
				ToBaiduMapActivity toBaiduMapActivity = new ToBaiduMapActivity();
				toBaiduMapActivity.setPointer_lat(appointDetail.getDetailObj()
						.getPointer_lat());
				toBaiduMapActivity.setPointer_lng(appointDetail.getDetailObj()
						.getPointer_lng());
				toBaiduMapActivity.setTitle("美食地址");
				Bundle bundle = new Bundle();
				bundle.putSerializable("ToBaiduMapActivity",
						toBaiduMapActivity);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// formatPrice takes a string, so the numeric price is first concatenated with "".
		tv_price.setText("￥"
				+ NSStringUtility.formatPrice(appointDetail
						.getDetailObj().getPrice()
						+ ""));
	}
}
