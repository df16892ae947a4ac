/*
 * Shows the user's appointment orders as a list. initCtrolAndSkin sets up the adapter over the
 * inherited list_all, starts one background GET for the list and wires row taps to the detail
 * screen. The UIHandler passes the HTTP result back to responseSuccess, which appends the parsed
 * rows and refreshes the adapter. responseFail does nothing, so a failed request leaves the list
 * as it was.
 */
package com.veldatia.zhongjiale.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.veldatia.view.adapter.ECFSimpleAdapter;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.DeliciousFoodDetailActivity;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.thread.NSHttpGetRunnable;
import com.veldatia.zhongjiale.utils.NSLog;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.UIHandler;
import com.veldatia.zhongjiale.utils.UserManager;

import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description: 美食预约列表
 */

public class DeliciousFoodAppointmentListFragment extends UIBaseListFragment implements UIHandler.ResponseContent {

	/**
	 * Receives the runnable's result and calls this fragment's responseSuccess or responseFail,
	 * since the fragment implements UIHandler.ResponseContent.
	 */
	protected UIHandler mhandler = new UIHandler(this);
	protected NSHttpGetRunnable runnable;
	protected ECFSimpleAdapter adapter;

	public static DeliciousFoodAppointmentListFragment getInstance(Bundle bundle) {
		DeliciousFoodAppointmentListFragment f = new DeliciousFoodAppointmentListFragment();
		f.setArguments(bundle);
		return f;
	}

	@Override
	protected void initCtrolAndSkin(View v) {
		super.initCtrolAndSkin(v);
		// The key array and view-id array pair up by index, so orderID fills tv_order_id,
		// stateName fills tv_state_name, and so on. Both arrays must keep the same order and
		// length.
		adapter = new ECFSimpleAdapter(getActivity(), list_all, R.layout.adapter_appointment_list,
				new String[] { "orderID", "stateName", "itemName", "price",
						"createTime" }, new int[] { R.id.tv_order_id, R.id.tv_state_name, R.id.tv_item_name, R.id.tv_price,
						R.id.tv_create_time }, "");
		// The binder adds a prefix to the order id and price fields. Every other field falls back
		// to the adapter's default text binding.
		adapter.setViewBinder(new ListViewBinder());
		listView.setAdapter(adapter);
		listView.setDividerHeight(this.getResources().getDimensionPixelOffset(R.dimen.padding_tiny));
		// The request always asks for pageSize 10 and type 1 and sends LastValue as an empty
		// string. The user id comes from UserManager for the current activity.
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("pageSize", "10");
		params.put("type", "1");
		params.put("userID", UserManager.getInstance().getUserID(getActivity()));
		params.put("LastValue", "");
		runnable = new NSHttpGetRunnable(mhandler, HttpAddress.URL_GET_APPOINTMENT_LIST, params);
		new Thread(runnable).start();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), DeliciousFoodDetailActivity.class);
				// List positions are offset by one, so a tap at position 1 reads list_all index 0.
				// List row 0 is not backed by list_all. Each row map must hold an itemID.
				String itemID = list_all.get(position - 1).get("itemID").toString();
				intent.putExtra("itemID", itemID);
				startActivity(intent);
			}

		});
	}

	@Override
	public void responseSuccess(String result) {
		NSLog.d("----->>>>>>>>>>>>>---" + result);
		// Rows are appended, not replaced, so a second successful response would add to the
		// existing rows.
		list_all.addAll(NSStringUtility.getJSONObjectList(result));
		adapter.notifyDataSetChanged();
	}

	@Override
	public void responseFail() {

	}

	class ListViewBinder implements SimpleAdapter.ViewBinder {

		@Override
		public boolean setViewValue(View view, Object data, String textRepresentation) {
			// Returning false tells SimpleAdapter to bind the view itself. Returning true means
			// this binder already set the text. For example, orderID "123" shows as "预约单号：123" and
			// price "50" shows as "￥50".
			boolean bound = false;
			if (view.getId() == R.id.tv_order_id) {
				((TextView) view).setText("预约单号：" + textRepresentation);
				bound = true;
			} else if (view.getId() == R.id.tv_price) {
				((TextView) view).setText("￥" + textRepresentation);
				bound = true;
			}
			return bound;
		}

	}

}
