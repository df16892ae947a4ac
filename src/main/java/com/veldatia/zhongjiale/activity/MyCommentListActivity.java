/*
 * Lists the signed-in user's hotel comments ten at a time and opens CommentDetailActivity with the
 * tapped HotelComment passed as a serializable extra. Paging depends only on the LastValue cursor;
 * no page number is sent. loadData fills the list on start, the pull-down listener replaces it,
 * and the pull-up listener appends to it until the cursor comes back empty.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.view.refreshlistview.RefreshListView;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.MyCommentAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.HotelComment;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.UserManager;
import com.veldatia.zhongjiale.view.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>
 * Title: MyCommentListActivity.java
 * </p>
 * 
 * <p>
 * Description: 主界面-我的评论 列
 * </p>
 */
public class MyCommentListActivity extends UIRefreshListViewActivity {
	@FindViewById(R.id.rlv_content)
	protected RefreshListView rlv_content;

	@FindViewById(R.id.ev_content)
	protected EmptyView ev_content;

	/**
	 * Shared with the adapter created in initCtrolAndSkin; each change is followed by
	 * notifyDataSetChanged.
	 */
	protected List<HotelComment> list_all = new ArrayList<HotelComment>();

	protected MyCommentAdapter adapter;

	/**
	 * Cursor for the next page. Empty or null makes load-more show "没有更多数据" and send nothing.
	 */
	protected String LastValue;

	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ui_refresh_listview);
		requestQueue = Volley.newRequestQueue(mActivity);
		// The RequestQueue is created before injection, but the views are used only after this
		// call.
		autoInjectAllField();

		rlv_content.setEmptyView(ev_content);

		initTitleBar(getTitle().toString());
		initCtrolAndSkin();
		// Loading state shown until loadData's response replaces it with rows or nodata.
		ev_content.setEmptyViewState(EmptyView.EmptyViewState.loading);
		rlv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				intent.setClass(mActivity, CommentDetailActivity.class);
				Bundle mBundle = new Bundle();
				// position - 1 maps the list position to the list_all index, since positions run
				// one ahead of the data.
				mBundle.putSerializable("HotelComment",
						list_all.get(position - 1));
				intent.putExtras(mBundle);
				startActivity(intent);
			}
		});
		loadData();
		// 刷新下拉监听
		rlv_content.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The refresh indicator is closed as soon as the pull is detected, before the
				// request goes out; responseFail closes it again.
				rlv_content.onRefreshComplete();
				ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
				params.put("LastValue", "");
				params.put("userID",
						UserManager.getInstance().getUserID(getApplicationContext()));
				params.put("pageSize", "10");
				NSVolleyGetRequest request = new NSVolleyGetRequest(
						HttpAddress.URL_GET_COMMENT_LIST_BY_USER,
						params, new NSVolleyGetRequest.NSVolleyResponseContent() {

							@Override
							public void responseSuccess(String result) {
								if (NSStringUtility.getStatuCodeSuccess(result)) {
									List<HotelComment> list_temp = NSStringUtility
											.getListHotelComment(result);
									// The old rows are replaced only when the response carries
									// items. An empty page shows nodata, keeps any earlier rows
									// and clears the cursor.
									if (list_temp != null && list_temp.size() > 0) {
										list_all.clear();
										list_all.addAll(list_temp);
										adapter.notifyDataSetChanged();
										LastValue = NSStringUtility.getLastValue(result);
									} else {
										ev_content
												.setEmptyViewState(EmptyView.EmptyViewState.nodata);
										LastValue = "";
									}
								} else {
									ev_content
											.setEmptyViewState(EmptyView.EmptyViewState.nodata);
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
		// 刷新上拉监听
		rlv_content.setOnRefreshMoreListener(new RefreshListView.OnRefreshMoreListener() {

			@Override
			public void onMoreRefresh() {
				// Both branches close the load-more footer at once, so it never stays open while a
				// request is running.
				if (TextUtils.isEmpty(LastValue)) {
					rlv_content.onMoreRefshComplete();
					showToast("没有更多数据");
				} else {
					rlv_content.onMoreRefshComplete();
					ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
					params.put("LastValue", LastValue);
					params.put("userID",
							UserManager.getInstance().getUserID(getApplicationContext()));
					params.put("pageSize", "10");
					NSVolleyGetRequest request = new NSVolleyGetRequest(
							HttpAddress.URL_GET_COMMENT_LIST_BY_USER,
							params, new NSVolleyGetRequest.NSVolleyResponseContent() {

								@Override
								public void responseSuccess(String result) {
									if (NSStringUtility
											.getStatuCodeSuccess(result)) {
										List<HotelComment> list_temp = NSStringUtility
												.getListHotelComment(result);
										if (list_temp != null && list_temp.size() > 0) {
											list_all.addAll(list_temp);
											adapter.notifyDataSetChanged();
											// The cursor is advanced only after a non-empty page;
											// an empty page sets it to "" so paging stops.
											LastValue = NSStringUtility.getLastValue(result);
										} else {
											ev_content
													.setEmptyViewState(EmptyView.EmptyViewState.nodata);
											LastValue = "";
										}
									}

								}

								@Override
								public void responseFail() {
									rlv_content.onMoreRefshComplete();
								}
							});
					requestQueue.add(request);
				}

			}
		});
	}

	@Override
	protected void initCtrolAndSkin() {
		super.initCtrolAndSkin();
		adapter = new MyCommentAdapter(list_all, mActivity);
		rlv_content.setAdapter(adapter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestQueue.stop();
	}

	@Override
	public void loadData() {
		// The first load appends to list_all without clearing it, relying on the list being empty
		// when the activity starts.
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("LastValue", "");
		params.put("userID",
				UserManager.getInstance().getUserID(getApplicationContext()));
		params.put("pageSize", "10");
		NSVolleyGetRequest request = new NSVolleyGetRequest(
				HttpAddress.URL_GET_COMMENT_LIST_BY_USER,
				params, new NSVolleyGetRequest.NSVolleyResponseContent() {

					@Override
					public void responseSuccess(String result) {

						if (NSStringUtility.getStatuCodeSuccess(result)) {
							List<HotelComment> list_temp = NSStringUtility
									.getListHotelComment(result);
							if (list_temp != null && list_temp.size() > 0) {
								list_all.addAll(list_temp);
								adapter.notifyDataSetChanged();
							} else {
								ev_content
										.setEmptyViewState(EmptyView.EmptyViewState.nodata);
							}
							// The cursor is taken from every successful response, even when no
							// rows came back.
							LastValue = NSStringUtility.getLastValue(result);
						} else {
							// A failed status clears the cursor, so load-more will not request
							// further pages.
							LastValue = "";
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
