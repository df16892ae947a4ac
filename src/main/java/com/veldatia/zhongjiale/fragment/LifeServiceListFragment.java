/*
 * Lists nearby places around one hotel for a category given by type (1 food, 2 play, 3 shopping).
 * onAttach reads type and hotelID from the arguments. onCreateViewSafe builds a Volley queue.
 * initCtrolAndSkin injects the views, attaches the adapter and calls loadData. loadData sends a
 * GET, and its callback replaces list_all and drives the empty view between loading, nodata and
 * the list. onDestroyView stops the queue, so loadData must only run while the view exists.
 */
package com.veldatia.zhongjiale.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.view.refreshlistview.RefreshListView;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.DeliciousFoodDetailActivity;
import com.veldatia.zhongjiale.adapter.LiveServiceAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest;
import com.veldatia.zhongjiale.response.LiveService;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.view.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description: 美食，玩乐，购物列表
 */

public class LifeServiceListFragment extends UIBaseFragment {

	/**
	 * Filled by autoInjectAllField from the view with this id. The field stays null until
	 * injection runs.
	 */
	@FindViewById(R.id.rlv_content)
	protected RefreshListView rlv_content;
	@FindViewById(R.id.ev_content)
	protected EmptyView ev_content;
	private LiveServiceAdapter adapter;
	private List<LiveService> list_all = new ArrayList<LiveService>();
	/**
	 * Reset on failure but never sent in a request here.
	 */
	private String lastValue = "";
	private View contentView;
	private int type;
	protected RequestQueue requestQueue;
	private String hotelID;

	public static LifeServiceListFragment getInstance(Bundle bundle) {
		LifeServiceListFragment f = new LifeServiceListFragment();
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A missing type argument defaults to 1, the food category. hotelID is sent as-is in every
		// request.
		type = getArguments().getInt("type", 1);
		hotelID = getArguments().getString("hotelID");
	}

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_appintment_list, null);
		}
		if (contentView.getParent() != null) {
			ViewGroup p = (ViewGroup) contentView.getParent();
			if (p != null) {
				p.removeAllViewsInLayout();
			}
		}
		// A new queue is created on each call, so every view creation gets its own queue.
		// onDestroyView stops it.
		requestQueue = Volley.newRequestQueue(mActivity);
		return contentView;
	}

	@Override
	protected void initCtrolAndSkin(View v) {
		super.initCtrolAndSkin(v);
		// Injection must come first, because the following lines use rlv_content and ev_content.
		autoInjectAllField(v);
		rlv_content.setEmptyView(ev_content);
		adapter = new LiveServiceAdapter(list_all, mActivity);
		rlv_content.setAdapter(adapter);
		rlv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent();
				intent.setClass(mActivity, DeliciousFoodDetailActivity.class);
				// The title shown on the detail screen depends on type. Types other than 1 to 3
				// send no title.
				switch (type) {
				case 1:
					// 美食
					intent.putExtra("title", "美食详情");
					break;
				case 2:
					// 玩儿
					intent.putExtra("title", "游玩详情");
					break;
				case 3:
					// 购物
					intent.putExtra("title", "购物详情");
					break;
				}
				intent.putExtra("type", type);
				// Positions are offset by one, so position 1 opens list_all index 0. The id is
				// converted to a string for the extra.
				intent.putExtra("itemID", list_all.get(position - 1).getItemID() + "");
				startActivity(intent);
			}

		});
		loadData(type);
	}

	/**
	 * The parameter shadows the field of the same name. initCtrolAndSkin passes the field, but
	 * other callers can request another category.
	 */
	public void loadData(int type) {
		ev_content.setEmptyViewState(EmptyView.EmptyViewState.loading);
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("hotelID", hotelID);
		params.put("type", type + "");
		params.put("sourceType", "2");
		NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GetHotelSurroundInfo, params, new NSVolleyGetRequest.NSVolleyResponseContent() {

			@Override
			public void responseSuccess(String result) {
				// Clearing first makes each successful response replace the list rather than
				// append to it. It happens even when the status code is not success, which leaves
				// the list empty.
				list_all.clear();
				if (NSGsonUtility.getStatuCodeSuccess(result)) {
					List<LiveService> list_temp = NSGsonUtility.getListLiveService(result);
					if (list_temp == null || list_temp.size() <= 0) {
						ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
					} else {
						// Only category 2 marks every item with setIsplay(true), for example so
						// that play results can be shown differently by the adapter.
						if (type == 2) {
							for (int i = 0; i < list_temp.size(); i++) {
								list_temp.get(i).setIsplay(true);
							}
						}
						list_all.addAll(list_temp);
					}
				}
				// Runs whether or not data arrived, so the cleared list is always redrawn.
				adapter.notifyDataSetChanged();
			}

			@Override
			public void responseFail() {
				lastValue = "";
				ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
			}
		});
		requestQueue.add(request);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		requestQueue.stop();
	}
}
