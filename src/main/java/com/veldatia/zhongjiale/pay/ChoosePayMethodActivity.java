/*
 * Lets the user pick a payment method for an order whose total and ID arrive in the intent. On
 * creation it posts a recharge-info request on a background thread; the UIHandler callback turns a
 * successful reply into an OrderInfo. Tapping the first list row then opens AlipayPayingActivity
 * with that OrderInfo and the total; until the reply arrives the tap does nothing.
 */
package com.veldatia.zhongjiale.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.UIBaseTitleActivity;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.OrderInfo;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.thread.HttpRequestRunnable;
import com.veldatia.zhongjiale.thread.HttpRequestRunnable.Method;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.UIHandler;
import com.veldatia.zhongjiale.utils.UIHandler.ResponseContent;
import com.veldatia.zhongjiale.utils.UserManager;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoosePayMethodActivity extends UIBaseTitleActivity {

	@FindViewById(R.id.lv_content)
	protected ListView lv_content;
	protected HttpRequestRunnable runnable;

	protected double allPrice;
	protected String orderID;
	private OrderInfo orderInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_pay_method);
		initTitleBar(getTitle().toString());

		// allPrice defaults to 0 when absent; orderID must be present, because the
		// ConcurrentHashMap in loadData rejects a null value.
		allPrice = getIntent().getDoubleExtra("allPrice", 0);
		orderID = getIntent().getStringExtra("orderID");
		autoInjectAllField();

		lv_content.setAdapter(new PayAdapter(mActivity));
		lv_content.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only position 0 is handled; taps on any other row fall through the switch and do
				// nothing.
				switch (position) {
				case 0:
					// recharge info not loaded yet
					if (orderInfo == null) {
						break;
					}
					Intent intent = new Intent();
					intent.setClass(mActivity, AlipayPayingActivity.class);
					orderInfo.setAmount(allPrice);
					intent.putExtra("orderInfo", orderInfo);
					startActivity(intent);
					break;
				}
			}
		});
		loadData();
	}

	@Override
	public void loadData() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID(getApplicationContext()));
		params.put("orderID", orderID);
		params.put("capitalChannel", "支付宝");
		// Concatenation sends the double's default text form, so 128 becomes "128.0".
		params.put("amount", allPrice + "");
		params.put("sourceType", "2");

		// Any earlier runnable is told to stop before the field is replaced, so only the newest
		// request is tracked here.
		if (runnable != null) {
			runnable.stop();
		}
		runnable = new HttpRequestRunnable(mHandler, Method.POST,
				HttpAddress.URL_ADD_RECHARGE_INFO, params);
		new Thread(runnable).start();
	}

	/**
	 * Initialised with the instance, before onCreate runs, so it exists when loadData hands it to
	 * the runnable. A reply whose status check fails, or whose JSON cannot be parsed, leaves
	 * orderInfo as it was; missing keys become empty strings through optString.
	 */
	public UIHandler mHandler = new UIHandler(new ResponseContent() {

		@Override
		public void responseSuccess(String result) {
			if (NSStringUtility.getStatuCodeSuccess(result)) {
				try {
					JSONObject json_result = new JSONObject(result);
					orderInfo = new OrderInfo();
					orderInfo.setRecordID(json_result.optString("recordID"));
					orderInfo.setDescription(json_result.optString("description"));
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

		@Override
		public void responseFail() {
		}
	});

}
