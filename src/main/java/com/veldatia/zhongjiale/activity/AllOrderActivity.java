/*
 * Shows the signed-in user's orders for one status as a paged, pull-to-refresh list, with delete
 * and cancel actions and taps that open a detail screen. The intent extra "type" picks both the
 * title and the "type" query parameter. onResume and the empty view's retry reload the first page
 * through loadData, pull-down goes through refreshData, and pull-up goes through loadMoreData. All
 * three send GET requests to the same order-list address on one Volley queue, which is created in
 * onCreate and stopped in onDestroy. They share list_all, which backs the adapter, and LastValue,
 * the paging cursor returned by the server.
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
import com.veldatia.zhongjiale.adapter.AllOrderAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.dialog.UIAlertDialog;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest;
import com.veldatia.zhongjiale.http.NSVolleyPostRequest;
import com.veldatia.zhongjiale.response.OrderListResult;
import com.veldatia.zhongjiale.thread.HttpRequestRunnable;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.UIHandler;
import com.veldatia.zhongjiale.utils.UserManager;
import com.veldatia.zhongjiale.view.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AllOrderActivity extends UIRefreshListViewActivity implements
		RefreshListView.OnRefreshListener,RefreshListView.OnRefreshMoreListener{
	@FindViewById(R.id.rlv_content)
	private RefreshListView refreshListView;
	@FindViewById(R.id.ev_content)
	private EmptyView emptyView;
	/**
	 * Paging cursor taken from each successful response and sent back by loadMoreData. It starts
	 * as "", so a pull-up before any load only reports that there is no more data.
	 */
	private String LastValue = "";
	protected int type;
	protected HttpRequestRunnable runnable;
	protected AllOrderAdapter adapter;
	/**
	 * The adapter is built on this exact list instance, so every load mutates it in place with
	 * clear/addAll and then calls notifyDataSetChanged rather than assigning a new list.
	 */
	private List<OrderListResult.AllOrderList> list_all = new ArrayList<OrderListResult.AllOrderList>();
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_order_list);
		// The queue must exist before the first loadData, which onResume triggers right after
		// onCreate.
		requestQueue = Volley.newRequestQueue(mActivity);
		// Fills the @FindViewById fields from the layout set just above; refreshListView and
		// emptyView are dereferenced below, so this call must come first.
		autoInjectAllField();
		// A missing extra gives 0. Values other than 0, 1, 3 and 5 skip initTitleBar but are still
		// sent as the query type.
		type = getIntent().getIntExtra("type", 0);
		switch (type) {
		case 0:
			initTitleBar("全部订单");
			break;
		case 1:
			initTitleBar("待支付");
			break;
		case 3:
			initTitleBar("待出行");
			break;
		case 5:
			initTitleBar("待评价");
			break;
		}
		initCtrolAndSkin();
		refreshListView.setEmptyView(emptyView);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setOnRefreshMoreListener(this);
		// Retrying from the empty view reloads the first page with the current type.
		emptyView
				.setNoDataRequestDataListener(new EmptyView.NoDataRequestDataListener() {

					@Override
					public void requestData() {
						loadData(type);
					}
				});
		adapter = new AllOrderAdapter(list_all, mActivity);
		refreshListView.setAdapter(adapter);
		adapter.setOrderOperateListener(new AllOrderAdapter.OrderOperateListener() {

			@Override
			public void delete(final OrderListResult.AllOrderList orderList) {

				final UIAlertDialog alertDialog = new UIAlertDialog(mActivity);
				alertDialog.setContent("确认删除订单");
				alertDialog.show();
				alertDialog.setConformListener(new UIAlertDialog.ConformListener() {

					@Override
					public void confirm() {
						// Delete and cancel build identical parameters except operType ("2" here,
						// "1" in cancel). The current state is mapped 1→"9", 2→"10", 3→"11", and
						// anything else →"0".
						ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
						params.put("orderID", orderList.getOrderID());
						params.put("operType", "2");
						switch (orderList.getState()) {
						case 1:
							params.put("state", "9");
							break;
						case 2:
							params.put("state", "10");
							break;
						case 3:
							params.put("state", "11");
							break;
						default:
							params.put("state", "0");
							break;
						}
						NSVolleyPostRequest request = new NSVolleyPostRequest(
								HttpAddress.URL_UPDATE_ORDER_STATE,
								params,
								new NSVolleyPostRequest.NSVolleyResponseContent() {

									@Override
									public void responseSuccess(String result) {
										// A success status shows a toast and reloads the first
										// page. A failure status or a network failure produces no
										// message and leaves the list unchanged.
										if (NSGsonUtility
												.getStatuCodeSuccess(result)) {
											showToast("订单删除成功");
											loadData(type);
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
			public void cancel(final OrderListResult.AllOrderList orderList) {
				final UIAlertDialog alertDialog = new UIAlertDialog(mActivity);
				// The fee warning appears only for state 3 combined with orderType 1, the type
				// that the item click handler opens as a hotel order.
				if (orderList.getState() == 3
						&& orderList.getOrderType() == 1) {
					alertDialog.setContent("订单已确认，取消将收取一定金额手续费");
				} else {
					alertDialog.setContent("确认取消订单");
				}
				alertDialog.show();
				alertDialog.setConformListener(new UIAlertDialog.ConformListener() {

					@Override
					public void confirm() {
						ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
						params.put("orderID", orderList.getOrderID());
						params.put("operType", "1");
						switch (orderList.getState()) {
						case 1:
							params.put("state", "9");
							break;
						case 2:
							params.put("state", "10");
							break;
						case 3:
							params.put("state", "11");
							break;
						default:
							params.put("state", "0");
							break;
						}
						NSVolleyPostRequest request = new NSVolleyPostRequest(
								HttpAddress.URL_UPDATE_ORDER_STATE,
								params,
								new NSVolleyPostRequest.NSVolleyResponseContent() {

									@Override
									public void responseSuccess(String result) {
										if (NSGsonUtility
												.getStatuCodeSuccess(result)) {
											showToast("订单取消成功");
											loadData(type);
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
		});
		refreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The click position is one ahead of the list_all index: position 1 maps
						// to list_all.get(0).
						String orderID = list_all.get(position - 1).getOrderID();
						// orderType 1 opens HotelOrderDetailActivity; every other value opens
						// ActiveOrderDetailActivity. Both receive only the orderID extra.
						if (list_all.get(position - 1).getOrderType() == 1)
						{
							// 表示酒店单
							Intent intent = new Intent();
							intent.setClass(mActivity,
									HotelOrderDetailActivity.class);
							intent.putExtra("orderID", orderID);
							startActivity(intent);
						} else
						{
							Intent intent = new Intent();
							intent.setClass(mActivity,
									ActiveOrderDetailActivity.class);
							intent.putExtra("orderID", orderID);
							startActivity(intent);
						}
					}
				});
	}
	
	/**
	 * Runs after onCreate and again each time the screen returns to the foreground, for example
	 * after a detail screen closes. Each time it reloads the first page.
	 */
	protected void onResume() {
		super.onResume();
		loadData(type);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestQueue.stop();
	}

	/**
	 * Requests the first page (empty LastValue, 10 items) and shows the loading state before
	 * queuing. On success it replaces list_all and stores the new cursor; on failure it shows the
	 * no-data state but keeps the old rows.
	 */
	public void loadData(int type) {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID",
				UserManager.getInstance().getUserID(getApplicationContext()));
		params.put("type", type + "");
		params.put("LastValue", "");
		params.put("pageSize", "10");
		NSVolleyGetRequest request = new NSVolleyGetRequest(
				HttpAddress.URL_GET_ORDER_LIST, params,
				new NSVolleyGetRequest.NSVolleyResponseContent() {

					@Override
					public void responseSuccess(String result) {
						// Ends the load-more indicator before the status is checked, so it is
						// reset whether or not parsing follows.
						refreshListView.onMoreRefshComplete();
						if (NSGsonUtility.getStatuCodeSuccess(result)) {
							OrderListResult orderListResult = NSGsonUtility
									.getJSONObjectOrderListResult(result);
							// A null or empty cursor makes the next loadMoreData stop with the "no
							// more data" toast, because TextUtils.isEmpty treats null as empty.
							LastValue = orderListResult.getLastValue();
							List<OrderListResult.AllOrderList> list_temp = orderListResult
									.getList();
							list_all.clear();
							if (list_temp != null)
								list_all.addAll(list_temp);
							if (list_all.size() == 0)
								emptyView
										.setEmptyViewState(EmptyView.EmptyViewState.nodata);
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void responseFail() {
						refreshListView.onMoreRefshComplete();
						emptyView.setEmptyViewState(EmptyView.EmptyViewState.nodata);
					}
				});
		emptyView.setEmptyViewState(EmptyView.EmptyViewState.loading);
		requestQueue.add(request);
	}

	/**
	 * Appends the next page after LastValue. Example: the first page returns 10 orders and a
	 * non-empty cursor c; a pull-up sends c, and the next 10 are appended for 20 rows. Once the
	 * server returns an empty cursor, further pull-ups only toast and close the indicator.
	 */
	public void loadMoreData(int type) {
		if (TextUtils.isEmpty(LastValue)) {
			showToast("没有更多数据");
			refreshListView.onMoreRefshComplete();
		} else {
			ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
			params.put("userID", UserManager.getInstance().getUserID(
					getApplicationContext()));
			params.put("type", type + "");
			params.put("LastValue", LastValue);
			params.put("pageSize", "10");
			NSVolleyGetRequest request = new NSVolleyGetRequest(
					HttpAddress.URL_GET_ORDER_LIST, params,
					new NSVolleyGetRequest.NSVolleyResponseContent() {

						@Override
						public void responseSuccess(String result) {
							refreshListView.onMoreRefshComplete();
							if (NSGsonUtility.getStatuCodeSuccess(result)) {
								OrderListResult orderListResult = NSGsonUtility
										.getJSONObjectOrderListResult(result);
								LastValue = orderListResult.getLastValue();
								List<OrderListResult.AllOrderList> list_temp = orderListResult
										.getList();
								// Rows are only appended, never cleared or checked for duplicates.
								// An empty page still updates the cursor.
								if (list_temp != null && list_temp.size() > 0) {
									list_all.addAll(list_temp);
								}
								adapter.notifyDataSetChanged();
							}
						}

						@Override
						public void responseFail() {
							refreshListView.onMoreRefshComplete();
						}
					});
			requestQueue.add(request);
		}

	}

	/**
	 * Same first-page request as loadData, but it ends the pull-down indicator instead, never
	 * shows the loading state, and on failure leaves both the rows and the empty view as they
	 * were.
	 */
	public void refreshData(int type) {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID",
				UserManager.getInstance().getUserID(getApplicationContext()));
		params.put("type", type + "");
		params.put("LastValue", "");
		params.put("pageSize", "10");
		NSVolleyGetRequest request = new NSVolleyGetRequest(
				HttpAddress.URL_GET_ORDER_LIST, params,
				new NSVolleyGetRequest.NSVolleyResponseContent() {

					@Override
					public void responseSuccess(String result) {
						refreshListView.onRefreshComplete();
						if (NSGsonUtility.getStatuCodeSuccess(result)) {
							OrderListResult orderListResult = NSGsonUtility
									.getJSONObjectOrderListResult(result);
							LastValue = orderListResult.getLastValue();
							List<OrderListResult.AllOrderList> list_temp = orderListResult
									.getList();
							list_all.clear();
							if (list_temp != null && list_temp.size() > 0) {
								list_all.addAll(list_temp);
							}
							if (list_all.size() == 0)
								emptyView
										.setEmptyViewState(EmptyView.EmptyViewState.nodata);
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void responseFail() {
						refreshListView.onRefreshComplete();
					}
				});
		requestQueue.add(request);
	}

	/**
	 * A success status only shows the cancel toast; this handler does not reload the list.
	 */
	public UIHandler cancelHandler = new UIHandler(new UIHandler.ResponseContent() {

		@Override
		public void responseSuccess(String result) {
			if (NSGsonUtility.getStatuCodeSuccess(result)) {
				showToast("订单取消成功");
			}
		}

		@Override
		public void responseFail() {

		}

	});

	/**
	 * Pull-down goes to refreshData with the type fixed in onCreate.
	 */
	@Override
	public void onRefresh() {
		refreshData(type);
	}

	/**
	 * Pull-up goes to loadMoreData, which is gated on LastValue.
	 */
	@Override
	public void onMoreRefresh() {
		loadMoreData(type);
	}
}
