/*
 * Shows a paged list of hot foods from URL_GET_HOT_FOODS in a pull-to-refresh list. The first
 * load, pull refresh and load more all send sourceType, pageSize 10 and a LastValue cursor. The
 * first two send an empty cursor and replace list_all; load more sends the cursor from the
 * previous page and appends. Each response changes list_all in place and calls
 * notifyDataSetChanged. The EmptyView shows loading while a request is out and switches to nodata
 * when the list is still empty afterwards.
 */
package com.veldatia.zhongjiale.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.view.refreshlistview.RefreshListView;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.DeliciousFoodListAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest;
import com.veldatia.zhongjiale.response.FoodList;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.UIHandler;
import com.veldatia.zhongjiale.view.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DeliciousFoodListActivity extends UIBaseTitleActivity {

	@FindViewById(R.id.ev_content)
	protected EmptyView ev_content;

	@FindViewById(R.id.rlv_content)
	private RefreshListView rlv_content;

	private RequestQueue requestQueue;

	private DeliciousFoodListAdapter adapter;

	/**
	 * Passed to the adapter; responses change it in place and then notify the adapter.
	 */
	private List<FoodList> list_all = new ArrayList<FoodList>();

	/**
	 * Paging cursor taken from the last successful response by getLastValue; empty means no
	 * further page, which the load-more check relies on.
	 */
	private String LastValue = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delicious_food_list);
		
		requestQueue = Volley.newRequestQueue(mActivity);

		autoInjectAllField();

		initTitleBar(getTitle().toString());

		rlv_content.setEmptyView(ev_content);

		ev_content.setEmptyViewState(EmptyView.EmptyViewState.loading);

		// Runs before the adapter exists, which still works because Volley posts callbacks to the
		// main thread, and they cannot run until onCreate returns.
		loadData();

		adapter = new DeliciousFoodListAdapter(list_all, mActivity);

		rlv_content.setAdapter(adapter);

		rlv_content.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

			public void onRefresh() {
				
				ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
				
				params.put("sourceType", "2");
				params.put("LastValue", "");
				params.put("pageSize", "10");
				
				NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_HOT_FOODS, params, new NSVolleyGetRequest.NSVolleyResponseContent() {
					
					@Override
					public void responseSuccess(String result) {
						rlv_content.onRefreshComplete();
						
						if (NSGsonUtility.getStatuCodeSuccess(result)) {
							// Clearing only on a success status keeps the old rows when a refresh
							// comes back with a failure status.
							list_all.clear();
							LastValue = NSStringUtility.getLastValue(result);
							List<FoodList> list_temp = NSGsonUtility.getListFoodList(result);
							if (list_temp.size() > 0) {
								list_all.addAll(list_temp);
							}
							adapter.notifyDataSetChanged();
						}
						
						// Also runs after a failure status, so nodata shows whenever no rows are
						// held.
						if (list_all.size() == 0) {
							ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
						}
					}
					
					@Override
					public void responseFail() {
						rlv_content.onRefreshComplete();
						// A network failure on refresh sets nodata even if earlier rows are still
						// in the list.
						ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
					}
				});
				
				requestQueue.add(request);
				// Set after enqueueing; the callback always runs later and overrides this state.
				ev_content.setEmptyViewState(EmptyView.EmptyViewState.loading);
			}
		});

		rlv_content.setOnRefreshMoreListener(new RefreshListView.OnRefreshMoreListener() {

			public void onMoreRefresh() {
				if (TextUtils.isEmpty(LastValue)) {// 已是最后一页：不再请求，否则LastValue为空会把第一页再加一遍
					rlv_content.onMoreRefshComplete();
					showToast("没有更多数据");
					return;
				}
				ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
				
				params.put("sourceType", "2");
				params.put("LastValue", LastValue);
				params.put("pageSize", "10");
				
				NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_HOT_FOODS, params, new NSVolleyGetRequest.NSVolleyResponseContent() {
					
					@Override
					public void responseSuccess(String result) {
						rlv_content.onMoreRefshComplete();
						
						if (NSGsonUtility.getStatuCodeSuccess(result)) {
							// Each page replaces the cursor, e.g. page one returns a cursor, page
							// two uses it, and an empty cursor from the last page stops further
							// requests.
							LastValue = NSStringUtility.getLastValue(result);
							List<FoodList> list_temp = NSGsonUtility.getListFoodList(result);
							if (list_temp.size() > 0) {
								list_all.addAll(list_temp);
							}
							adapter.notifyDataSetChanged();
						}
						
						if (list_all.size() == 0) {
							ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
						}
					}
					
					@Override
					public void responseFail() {
						// A network failure leaves LastValue unchanged, so the next pull-up
						// retries the same page.
						rlv_content.onMoreRefshComplete();
					}
				});
				
				requestQueue.add(request);
				ev_content.setEmptyViewState(EmptyView.EmptyViewState.loading);
			}
		});
	}

	@Override
	public void loadData() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		
		params.put("sourceType", "2");
		params.put("LastValue", "");
		params.put("pageSize", "10");
		
		NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_HOT_FOODS, params, new NSVolleyGetRequest.NSVolleyResponseContent() {
			
			@Override
			public void responseSuccess(String result) {
				if (NSGsonUtility.getStatuCodeSuccess(result)) {
					list_all.clear();
					LastValue = NSStringUtility.getLastValue(result);
					List<FoodList> list_temp = NSGsonUtility.getListFoodList(result);
					if (list_temp.size() > 0) {
						list_all.addAll(list_temp);
					}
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
		ev_content.setEmptyViewState(EmptyView.EmptyViewState.loading);
	}
	
	/**
	 * Appends without clearing and leaves LastValue unchanged; failures are ignored.
	 */
	public UIHandler mHandler = new UIHandler(new UIHandler.ResponseContent() {
		
		@Override
		public void responseSuccess(String result) {
			if (NSGsonUtility.getStatuCodeSuccess(result)) {
				List<FoodList> list_temp = NSGsonUtility.getListFoodList(result);
				if (list_temp.size() > 0) {
					list_all.addAll(list_temp);
				}
				adapter.notifyDataSetChanged();
			}
			
			if (list_all.size() == 0) {
				ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
			}
		}
		
		@Override
		public void responseFail() {
			
		}
	});
	
}
