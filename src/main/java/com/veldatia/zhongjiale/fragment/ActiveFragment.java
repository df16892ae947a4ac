/*
 * Shows a paged list of activities fetched from the server with Volley, and opens a detail screen
 * when a row is tapped. initCtrolAndSkin wires everything up: it injects the annotated views,
 * creates the request queue, binds ActiveListAdapter to the shared list_all, registers the
 * pull-to-refresh and load-more listeners, and then requests the first page. All three requests
 * send pageSize 10, type 1 and the current user ID. The first-load and refresh callbacks replace
 * the contents of list_all, while load-more appends to it, and pageIndex tracks the last page
 * requested. The adapter reads list_all directly, so every change to it is followed by
 * notifyDataSetChanged.
 */
package com.veldatia.zhongjiale.fragment;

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
import com.veldatia.zhongjiale.activity.ActiveDetailActivity;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest;
import com.veldatia.zhongjiale.response.FragmentActivieList;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.UserManager;
import com.veldatia.zhongjiale.view.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ActiveFragment extends UIBaseTitleFragment {
	/**
	 * Inflated once and kept, so later calls to onCreateViewSafe return the same view instead of
	 * inflating a new one.
	 */
	private View contenView;
	@FindViewById(R.id.rlv_content)
	protected RefreshListView rlv_content;
	@FindViewById(R.id.ev_content)
	protected EmptyView ev_content;
	private ActiveListAdapter adapter;
	private RequestQueue requestQueue;
	private List<FragmentActivieList.ActivieList> list_all = new ArrayList<FragmentActivieList.ActivieList>();
	/**
	 * One-based page number. Refresh and first load reset it to 1, and load-more increments it
	 * before building its request, so two load-mores after the first load ask for pages 2 and then
	 * 3.
	 */
	protected int pageIndex = 1;

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
		// The layout is inflated without a parent here, so the fragment's container attaches it
		// later.
		if (contenView == null) {
			contenView = inflater.inflate(R.layout.fragment_active, null);
		}
		// A reused view may still sit in the previous container, and a view can have only one
		// parent, so that container is emptied before the view is returned again.
		if (contenView.getParent() != null) {
			ViewGroup p = (ViewGroup) contenView.getParent();
			if (null != p) {
				p.removeAllViewsInLayout();
			}
		}
		return contenView;
	}

	@Override
	protected void initCtrolAndSkin(View v) {
		super.initCtrolAndSkin(v);
		// Fills the @FindViewById fields from v, so it must run before rlv_content and ev_content
		// are used below.
		autoInjectAllField(v);

		initTitleBar(v,"活动列表");
		requestQueue = Volley.newRequestQueue(mActivity);
		tb_content.getLeftTextView().setVisibility(View.INVISIBLE);
		adapter = new ActiveListAdapter(mActivity,list_all);
		rlv_content.setAdapter(adapter);
		// The empty view stands in for the list while list_all is empty, and it shows the loading
		// state until a response switches it to nodata.
		rlv_content.setEmptyView(ev_content);
		ev_content.setEmptyViewState(EmptyView.EmptyViewState.loading);
		//下拉刷新
		rlv_content.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Restarts from the first page, so the next load-more asks for page 2.
				pageIndex = 1;
				ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
				params.put("pageSize","10");
				params.put("pageIndex",pageIndex+"");
				params.put("type","1");
				params.put("userID", UserManager.getInstance().getUserID(mActivity));
				NSVolleyGetRequest request = new NSVolleyGetRequest(
						HttpAddress.URL_GET_ACTIVITY_LIST, params,
						new NSVolleyGetRequest.NSVolleyResponseContent() {
							@Override
							public void responseSuccess(String result) {
								// Ends the pull indicator before parsing, so it stops even when
								// the status code reports failure.
								rlv_content.onRefreshComplete();
								if(NSGsonUtility.getStatuCodeSuccess(result)){
									FragmentActivieList fragmentActivieList = NSGsonUtility.resultToBean(result,FragmentActivieList.class);
									// The list is cleared and refilled in place, never reassigned,
									// because the adapter holds this same list object.
									list_all.clear();
									list_all.addAll(fragmentActivieList.getList());
									adapter.notifyDataSetChanged();
								}
								// nodata is shown only when the list is still empty after the
								// response, either because the server returned no items or because
								// the status failed while the list was already empty.
								if(list_all.size()==0){
									ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
								}
							}

							@Override
							public void responseFail() {
								rlv_content.onRefreshComplete();
								ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
							}
						});
				requestQueue.add(request);
			}
		});
		//上拉加载
		rlv_content.setOnRefreshMoreListener(new RefreshListView.OnRefreshMoreListener() {
			@Override
			public void onMoreRefresh() {
				// The page requested is always one past the last page asked for; the failure
				// callback leaves pageIndex at the new value.
				pageIndex++;
				ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
				params.put("pageSize","10");
				params.put("pageIndex",pageIndex+"");
				params.put("type","1");
				params.put("userID", UserManager.getInstance().getUserID(mActivity));
				NSVolleyGetRequest request = new NSVolleyGetRequest(
						HttpAddress.URL_GET_ACTIVITY_LIST, params,
						new NSVolleyGetRequest.NSVolleyResponseContent() {
							@Override
							public void responseSuccess(String result) {
								rlv_content.onMoreRefshComplete();
								if(NSGsonUtility.getStatuCodeSuccess(result)){
									FragmentActivieList fragmentActivieList = NSGsonUtility.resultToBean(result,FragmentActivieList.class);
									// Appends without clearing, so the items from page n follow
									// those already shown.
									list_all.addAll(fragmentActivieList.getList());
									adapter.notifyDataSetChanged();
								}
							}

							@Override
							public void responseFail() {
								rlv_content.onMoreRefshComplete();
							}
						});
				requestQueue.add(request);
			}
		});
		//首次加载
		pageIndex = 1;
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("pageSize","10");
		params.put("pageIndex",pageIndex+"");
		params.put("type","1");
		params.put("userID", UserManager.getInstance().getUserID(mActivity));
		NSVolleyGetRequest request = new NSVolleyGetRequest(
				HttpAddress.URL_GET_ACTIVITY_LIST, params,
				new NSVolleyGetRequest.NSVolleyResponseContent() {
					@Override
					public void responseSuccess(String result) {
						// Unlike refresh, the first load does not call onRefreshComplete, because
						// no pull indicator was started.
						if(NSGsonUtility.getStatuCodeSuccess(result)){
							FragmentActivieList fragmentActivieList = NSGsonUtility.resultToBean(result,FragmentActivieList.class);
							list_all.clear();
							list_all.addAll(fragmentActivieList.getList());
							adapter.notifyDataSetChanged();
						}
						if(list_all.size()==0){
							ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
						}
					}

					@Override
					public void responseFail() {
						ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
					}
				});
		requestQueue.add(request);

		rlv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// List positions are offset by one from list_all indices, so position 1 opens
				// list_all.get(0). The ID is passed as a string extra.
				intent.putExtra("activityID",list_all.get(position-1).getActivityID()+"");
				intent.setClass(mActivity, ActiveDetailActivity.class);
				startActivity(intent);
			}
		});
	}
}
