/*
 * Shows a list of food items. initCtrolAndSkin attaches a DeliciousFoodAdapter to the inherited
 * list_all and starts GetHotFoodsRunnable on a new thread. The runnable reports back through the
 * handler: a message with what == 1 carries the rows, which are appended to list_all before the
 * adapter is refreshed. Tapping a row opens the detail screen unless that row is marked as pinned.
 */
package com.veldatia.zhongjiale.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.veldatia.zhongjiale.activity.DeliciousFoodDetailActivity;
import com.veldatia.zhongjiale.adapter.DeliciousFoodAdapter;
import com.veldatia.zhongjiale.thread.GetHotFoodsRunnable;

import java.util.List;
import java.util.Map;

/**
 * @Description: 美食列表
 */

public class DeliciousFoodListFragment extends UIBaseListFragment {

	protected GetHotFoodsRunnable getHotFoodsrunnable;
	protected DeliciousFoodAdapter adapter;
	/**
	 * Runs on the thread that created the fragment and ignores every message code except 1. For
	 * code 1, msg.obj must be a List of row maps.
	 */
	protected Handler handelr = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				List<Map<String, Object>> list = (List<Map<String, Object>>) msg.obj;
				list_all.addAll(list);
				adapter.notifyDataSetChanged();
				break;
			}
		};
	};

	public static DeliciousFoodListFragment getInstance(Bundle bundle) {
		DeliciousFoodListFragment f = new DeliciousFoodListFragment();
		f.setArguments(bundle);
		return f;
	}

	@Override
	protected void initCtrolAndSkin(View v) {
		super.initCtrolAndSkin(v);
		adapter = new DeliciousFoodAdapter(list_all, getActivity());
		listView.setAdapter(adapter);
		getHotFoodsrunnable = new GetHotFoodsRunnable(handelr, "", "10");
		new Thread(getHotFoodsrunnable).start();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), DeliciousFoodDetailActivity.class);
				// Each row map must hold a Boolean under settop; unboxing it fails if the key is
				// absent. Positions are offset by one, so position 1 reads list_all index 0.
				boolean istop = (Boolean) list_all.get(position - 1).get("settop");
				// Rows with settop true do nothing on tap. Only other rows start the detail
				// activity with their itemID.
				if (!istop) {
					String itemID = list_all.get(position - 1).get("itemID").toString();
					intent.putExtra("itemID", itemID);
					startActivity(intent);
				}
			}
		});
	}
}
