/*
 * Shows the signed-in user's saved hotels in a pull-to-refresh list, ten rows per page, and lets
 * the user delete several of them at once. loadData and onRefresh fetch the first page and replace
 * list_all. onMoreRefresh appends further pages while the server keeps returning a LastValue
 * cursor. The "编辑" title button toggles collectObserver, and update() then switches the adapter
 * between opening a hotel on tap and marking rows for the cancel button, which posts the marked
 * IDs and reloads.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.view.refreshlistview.RefreshListView;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.MyCollectListAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.hotelfiltrate.UIHotelDetailActivity;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest;
import com.veldatia.zhongjiale.http.NSVolleyPostRequest;
import com.veldatia.zhongjiale.observer.CollectObserver;
import com.veldatia.zhongjiale.response.CollectListResult;
import com.veldatia.zhongjiale.utils.CurrentCityManager;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.UserManager;
import com.veldatia.zhongjiale.view.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>
 * Title: MyCollectionActivity.java
 * </p>
 * 
 * <p>
 * Description: 主界面收藏
 * </p>
 */
public class MyCollectionActivity extends UIRefreshListViewActivity
		implements RefreshListView.OnRefreshListener, RefreshListView.OnRefreshMoreListener, Observer {

	/**
	 * None of these views is assigned anywhere in this class; they are only used after
	 * autoInjectAllField runs in onCreate.
	 */
	@FindViewById(R.id.rlv_content)
	private RefreshListView refreshListView;
	@FindViewById(R.id.ev_content)
	private EmptyView ev_content;
	@FindViewById(R.id.btn_cancel_collect)
	private Button btn_cancel_collect;
	/**
	 * Page number sent with each list request, starting at 1. loadData and onRefresh reset it to
	 * 1, and onMoreRefresh raises it by one per request.
	 */
	private int pageIndex = 1;
	private RequestQueue requestQueue;

	protected MyCollectListAdapter adapter;

	/**
	 * Backing rows for the adapter. Every change made to it in this class is followed by
	 * notifyDataSetChanged so the list redraws.
	 */
	protected List<CollectListResult.CollectItem> list_all = new ArrayList<CollectListResult.CollectItem>();

	/**
	 * Holds the edit/normal mode that update() reads; toggleSate is the only call this class makes
	 * to change it.
	 */
	private CollectObserver collectObserver = new CollectObserver();

	/**
	 * Cursor taken from the last list response. An empty or null value makes onMoreRefresh stop
	 * with the "没有更多数据" toast instead of sending a request.
	 */
	private String LastValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collection);

		// Must run before any of the injected views below are touched.
		autoInjectAllField();
		refreshListView.setEmptyView(ev_content);
		// Registers this activity so update() is called when collectObserver notifies a mode
		// change.
		collectObserver.addObserver(this);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setOnRefreshMoreListener(this);
		requestQueue = Volley.newRequestQueue(mActivity);
		initTitleBar(getTitle().toString());
		initCtrolAndSkin();
		tb_content.getRightTextView().setText("编辑");
		tb_content.getRightTextView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 切换状态
				collectObserver.toggleSate();
			}
		});
		ev_content.setNoDataRequestDataListener(new EmptyView.NoDataRequestDataListener() {

			@Override
			public void requestData() {
				loadData();
			}
		});

		// The adapter is created before the first loadData so the response callback always has an
		// adapter to notify.
		adapter = new MyCollectListAdapter(list_all, mActivity);
		refreshListView.setAdapter(adapter);
		loadData();

		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// In delete mode a tap flips the row's mark. Otherwise it opens the hotel detail.
				if (adapter.isShowDeleteIcon()) {
					// List positions run one ahead of list_all, so position - 1 is the data index;
					// position 3 refers to list_all.get(2).
					boolean flag = adapter.getItem(position - 1).isFlag();
					if (flag) {
						list_all.get(position - 1).setFlag(false);
					} else {
						list_all.get(position - 1).setFlag(true);
					}
					adapter.notifyDataSetChanged();
					// Recounts every mark after each tap so the button label stays exact; with two
					// rows marked it reads "取消收藏(2)".
					int selectedCount = 0;
					for (int i = 0; i < list_all.size(); i++) {
						if (list_all.get(i).isFlag()) {
							selectedCount++;
						}
					}

					if (selectedCount > 0) {
						btn_cancel_collect.setText("取消收藏(" + selectedCount + ")");
					} else {
						btn_cancel_collect.setText("取消收藏");
					}

				} else {
					Intent intent = new Intent();
					intent.setClass(mActivity, UIHotelDetailActivity.class);
					// The hotel ID is turned into a String before being passed as the "hotelID"
					// extra.
					intent.putExtra("hotelID",
							list_all.get(position - 1).getHotelID() + "");
					startActivity(intent);
				}
			}
		});

		btn_cancel_collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds the marked IDs with a comma after each one; for marked hotels 5 and 9 the
				// result is "5,9,". With nothing marked it stays empty.
				String IDList = "";
				for (int i = 0; i < list_all.size(); i++) {
					if (list_all.get(i).isFlag()) {
						IDList += list_all.get(i).getHotelID() + ",";
					}
				}
				// 取消收藏
				ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
				// The comma-joined list passes through removeLastChar before it is sent.
				params.put("IDList", NSStringUtility.removeLastChar(IDList));
				params.put("userID",
						UserManager.getInstance().getUserID(mActivity));
				params.put("operType", "2");
				NSVolleyPostRequest request = new NSVolleyPostRequest(
						HttpAddress.URL_UPDATE_FAVORITES,
						params, new NSVolleyPostRequest.NSVolleyResponseContent() {

							@Override
							public void responseSuccess(String result) {
								if (NSGsonUtility.getStatuCodeSuccess(result)) {
									showToast("取消成功");
									// 更新数据
									collectObserver.toggleSate();
									adapter.notifyDataSetChanged();
									btn_cancel_collect.setVisibility(View.GONE);
									loadData();
								} else {
									showToast("取消失败");
								}
							}

							@Override
							public void responseFail() {

							}
						});
				requestQueue.add(request);
			}
		});
	}

	@Override
	public void loadData() {
		// A fresh load always starts again from page 1 with an empty cursor.
		pageIndex = 1;
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance()
				.getUserID(getApplicationContext()));
		params.put("LastValue", "");
		params.put("pageSize", "10");
		params.put("pageIndex", pageIndex + "");
		params.put("location_lat", CurrentCityManager.getInstance()
				.getCityInfo(mActivity).getLocation_lat());
		params.put("location_lng", CurrentCityManager.getInstance()
				.getCityInfo(mActivity).getLocation_lng());
		// Shows the loading state until a response arrives; every branch of the callbacks below
		// moves it to nodata or fills the list.
		ev_content.setEmptyViewState(EmptyView.EmptyViewState.loading);
		NSVolleyGetRequest request = new NSVolleyGetRequest(
				HttpAddress.URL_FAVORITESLIST,
				params, new NSVolleyGetRequest.NSVolleyResponseContent() {

					@Override
					public void responseSuccess(String result) {
						refreshListView.onRefreshComplete();
						if (NSGsonUtility.getStatuCodeSuccess(result)) {
							// The old rows are cleared only after a successful status, so a failed
							// reload keeps what is on screen.
							list_all.clear();
							adapter.notifyDataSetChanged();
							// Unlike onRefresh, this path keeps the cursor even when the first
							// page has fewer than 10 rows, so the next load-more still sends a
							// request.
							LastValue = NSStringUtility.getLastValue(result);
							CollectListResult collectListResult = NSGsonUtility
									.resultToBean(result,
											CollectListResult.class);
							if (collectListResult != null) {
								List<CollectListResult.CollectItem> list_temp = collectListResult
										.getList();
								if (list_temp != null && list_temp.size() > 0) {
									list_all.addAll(list_temp);
									adapter.notifyDataSetChanged();
								} else {
									// A successful response with no rows shows the nodata state.
									ev_content
											.setEmptyViewState(EmptyView.EmptyViewState.nodata);
								}
							} else {
								ev_content
										.setEmptyViewState(EmptyView.EmptyViewState.nodata);
							}
						} else {
							ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
						}
					}

					@Override
					public void responseFail() {
						refreshListView.onRefreshComplete();
						ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
					}
				});
		requestQueue.add(request);
	}

	@Override
	public void onMoreRefresh() {

		// No cursor means the previous page was short or empty, so no request is sent.
		if (TextUtils.isEmpty(LastValue)) {
			showToast("没有更多数据");
			refreshListView.onMoreRefshComplete();
		} else {

			// pageIndex is advanced before the request is sent. A failed request steps it back.
			pageIndex = pageIndex + 1;
			ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
			params.put("userID", UserManager.getInstance()
					.getUserID(getApplicationContext()));
			// The cursor from the previous response is sent together with the raised page number.
			params.put("LastValue", LastValue);
			params.put("pageSize", "10");
			params.put("pageIndex", pageIndex + "");
			params.put("location_lat", CurrentCityManager.getInstance()
					.getCityInfo(mActivity).getLocation_lat());
			params.put("location_lng", CurrentCityManager.getInstance()
					.getCityInfo(mActivity).getLocation_lng());
			NSVolleyGetRequest request = new NSVolleyGetRequest(
					HttpAddress.URL_FAVORITESLIST,
					params, new NSVolleyGetRequest.NSVolleyResponseContent() {

						@Override
						public void responseSuccess(String result) {
							refreshListView.onMoreRefshComplete();
							if (NSGsonUtility.getStatuCodeSuccess(result)) {
								// The cursor is replaced first and then cleared again below if
								// this page shows the end was reached.
								LastValue = NSStringUtility.getLastValue(result);
								CollectListResult collectListResult = NSGsonUtility
										.resultToBean(result,
												CollectListResult.class);
								if (collectListResult != null) {
									List<CollectListResult.CollectItem> list_temp = collectListResult
											.getList();
									if (list_temp != null
											&& list_temp.size() > 0) {
										list_all.addAll(list_temp);
										adapter.notifyDataSetChanged();
										// A page shorter than pageSize is taken as the last one; 7
										// rows clear the cursor, so the next pull only shows the
										// toast.
										if (list_temp.size() < 10) {
											LastValue = "";
										}
									} else {
										LastValue = "";
									}
								}
							}
						}

						@Override
						public void responseFail() {
							refreshListView.onMoreRefshComplete();
							pageIndex = pageIndex - 1;
						}
					});
			requestQueue.add(request);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers so requests still queued are not sent once the activity is
		// destroyed.
		requestQueue.stop();
	}

	@Override
	public void onRefresh() {
		// Same request as loadData, but without the loading state, because the list header already
		// shows progress.
		pageIndex = 1;
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance()
				.getUserID(getApplicationContext()));
		params.put("LastValue", "");
		params.put("pageIndex", pageIndex + "");
		params.put("pageSize", "10");

		params.put("location_lat", CurrentCityManager.getInstance()
				.getCityInfo(mActivity).getLocation_lat());
		params.put("location_lng", CurrentCityManager.getInstance()
				.getCityInfo(mActivity).getLocation_lng());
		NSVolleyGetRequest request = new NSVolleyGetRequest(
				HttpAddress.URL_FAVORITESLIST,
				params, new NSVolleyGetRequest.NSVolleyResponseContent() {

					@Override
					public void responseSuccess(String result) {
						refreshListView.onRefreshComplete();
						if (NSGsonUtility.getStatuCodeSuccess(result)) {
							list_all.clear();
							adapter.notifyDataSetChanged();
							LastValue = NSStringUtility.getLastValue(result);
							CollectListResult collectListResult = NSGsonUtility
									.resultToBean(result,
											CollectListResult.class);
							if (collectListResult != null) {
								List<CollectListResult.CollectItem> list_temp = collectListResult
										.getList();
								if (list_temp != null && list_temp.size() > 0) {
									list_all.addAll(list_temp);
									adapter.notifyDataSetChanged();
									// A first page of fewer than 10 rows clears the cursor right
									// away, so load-more will not ask for a second page.
									if (list_temp.size() < 10) {
										LastValue = "";
									}
								} else {
									ev_content
											.setEmptyViewState(EmptyView.EmptyViewState.nodata);
								}
							}
						}
					}

					@Override
					public void responseFail() {
						refreshListView.onRefreshComplete();
						ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
					}
				});
		requestQueue.add(request);
	}

	@Override
	public void update(Observable observable, Object data) {
		// The parameter shadows the field; both refer to the Observable that sent the
		// notification.
		CollectObserver collectObserver = (CollectObserver) observable;
		// isCanEdit true is treated as normal mode: the title reads "编辑" and the delete button and
		// icons are hidden. False shows "完成", the button and the icons.
		if (collectObserver.isCanEdit()) {
			tb_content.getRightTextView().setText("编辑");
			btn_cancel_collect.setVisibility(View.GONE);
			adapter.setShowDeleteIcon(false);
			adapter.notifyDataSetChanged();
		} else {
			tb_content.getRightTextView().setText("完成");
			btn_cancel_collect.setVisibility(View.VISIBLE);
			adapter.setShowDeleteIcon(true);
			adapter.notifyDataSetChanged();
		}
	}

}
