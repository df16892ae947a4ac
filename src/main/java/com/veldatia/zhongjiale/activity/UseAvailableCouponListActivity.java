/*
 * Asks the server for the coupons that can be used on one order, lets the user pick one or none,
 * then closes. onCreate reads the order extra, injects the views, wires them in initCtrolAndSkin
 * and only then calls loadData. The loadData callback refills list_all, the same list the adapter
 * displays. The empty view covers the loading, empty and failed states, and its retry calls
 * loadData again. Both choices are reported by broadcast rather than as a result, so only a
 * receiver registered for those actions learns the choice.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.AvailableCouponListAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.beans.transmit.ToAvailableCouponListActivity;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest;
import com.veldatia.zhongjiale.response.AvailableCoupon;
import com.veldatia.zhongjiale.utils.ActionManager;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.UserManager;
import com.veldatia.zhongjiale.view.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 预订时选择优惠券：extra "ToAvailableCouponListActivity"给出酒店和订单原价。
 * 选中的优惠券用广播use_coupon(extra "AvailableCoupon")告诉预订界面，不使用时广播not_use_coupon
 */
public class UseAvailableCouponListActivity extends UIBaseTitleActivity {

	@FindViewById(R.id.lv_content)
	private ListView lv_content;

	@FindViewById(R.id.ev_content)
	private EmptyView ev_content;

	@FindViewById(R.id.ll_no_user_coupon)
	private View ll_no_user_coupon;// 不使用优惠券

	private List<AvailableCoupon> list_all = new ArrayList<AvailableCoupon>();

	private AvailableCouponListAdapter adapter;

	private ToAvailableCouponListActivity toAvailableCouponListActivity;

	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_available_coupon_list);
		requestQueue = Volley.newRequestQueue(mActivity);
		// Read before loadData, which takes the hotel ID and total amount from it.
		toAvailableCouponListActivity = (ToAvailableCouponListActivity) getIntent().getSerializableExtra(
				"ToAvailableCouponListActivity");
		// Injection needs the content view set just above, and must come before initCtrolAndSkin,
		// which uses lv_content, ev_content and ll_no_user_coupon.
		autoInjectAllField();
		initTitleBar(getTitle().toString());
		initCtrolAndSkin();
		loadData();
	}

	@Override
	protected void initCtrolAndSkin() {
		super.initCtrolAndSkin();
		adapter = new AvailableCouponListAdapter(list_all, mActivity);
		lv_content.setAdapter(adapter);
		lv_content.setEmptyView(ev_content);
		// Starts as loading; the loadData callbacks switch it to nodata when nothing usable comes
		// back.
		ev_content.setEmptyViewState(EmptyView.EmptyViewState.loading);
		ev_content.setNoDataRequestDataListener(new EmptyView.NoDataRequestDataListener() {

			@Override
			public void requestData() {
				loadData();
			}
		});
		// 使用选中的优惠券
		lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setAction(ActionManager.ACTION_USE_COUPON);
				Bundle bundle = new Bundle();
				// No header views are added to this ListView, so position indexes list_all
				// directly and matches the tapped row.
				bundle.putSerializable("AvailableCoupon", list_all.get(position));
				intent.putExtras(bundle);
				sendBroadcast(intent);
				finish();
			}
		});
		// 不使用优惠券
		ll_no_user_coupon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(ActionManager.ACTION_NOT_USE_COUPON);
				sendBroadcast(intent);
				finish();
			}
		});
	}

	/**
	 * 获取订单可用的优惠券
	 */
	@Override
	public void loadData() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID(mActivity));
		params.put("hotelID", toAvailableCouponListActivity.getHotelID() + "");
		params.put("totalAmount", toAvailableCouponListActivity.getTotalAmount() + "");
		NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_COUPON_LIST_FOR_ORDER, params,
				new NSVolleyGetRequest.NSVolleyResponseContent() {

					@Override
					public void responseSuccess(String result) {
						// A reply whose status is not success leaves the list as it was. The check
						// below shows nodata whenever the list ends up empty, whether the server
						// sent zero coupons or an error status.
						if (NSGsonUtility.getStatuCodeSuccess(result)) {
							list_all.clear();
							list_all.addAll(NSGsonUtility.getListAvailableCoupon(result));
							adapter.notifyDataSetChanged();
						}
						if (list_all.size() == 0) {
							ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
						}
					}

					@Override
					public void responseFail() {
						ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
					}
				});
		requestQueue.add(request);
	}
}
