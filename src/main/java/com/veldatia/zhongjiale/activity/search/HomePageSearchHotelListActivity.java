/*
 * Shows a paged list of hotels matching a search key that the launching Intent supplies. Each load
 * sends two POST requests that share one parameter map: one returns a total count for the title,
 * and the other returns hotel rows that replace or extend list_all. getIntentParams reads the key
 * and creates the Volley queue, so it must run before loadData or either list listener. loadData
 * and pull-to-refresh fetch page 1, while load-more advances the page index on the shared
 * HotelSearchKey and rolls it back if the list request fails.
 */
package com.veldatia.zhongjiale.activity.search;

import android.os.Bundle;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.example.sortlistview.SortModel;
import com.veldatia.view.refreshlistview.RefreshListView;
import com.veldatia.zhongjiale.hotelfiltrate.HotelListActivity;
import com.veldatia.zhongjiale.hotelfiltrate.HotelSearchKey;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyPostRequest;
import com.veldatia.zhongjiale.response.HotelInfo;
import com.veldatia.zhongjiale.utils.CurrentPositionManager;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSLog;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.UIHandler;
import com.veldatia.zhongjiale.view.EmptyView;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageSearchHotelListActivity extends HotelListActivity {
	
	
	protected SortModel key_city;
	
	/**
	 * Created in getIntentParams and stopped in onDestroy, every request in this class goes
	 * through this one queue.
	 */
	private RequestQueue requestQueue;
	
	/**
	 * Starts at 1 and tracks the page index of hotelSearchKey: load-more adds one and a failed
	 * load-more subtracts one.
	 */
	private int pageIndex = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		autoInjectAllField();
		initTitleBar("全部");
		// ev_content appears when the list has no rows, and its state is switched between loading
		// and nodata below.
		listView.setEmptyView(ev_content);
		listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// The page must be reset before paramsFactory runs, because paramsFactory reads
				// pageIndex from hotelSearchKey, and both requests below reuse that map.
				hotelSearchKey.setPageIndex(1);
				ConcurrentHashMap<String, String> params = paramsFactory();
				
				// On a success status, the title becomes "全部(n)", where n is totalNumber or 0 if
				// that field is absent; for example, totalNumber 37 gives "全部(37)". On failure it
				// ends the refresh indicator, which its success leaves to the list request.
				NSVolleyPostRequest requestNumber = new NSVolleyPostRequest(HttpAddress.URL_GetSearchHotelNumber, params, new NSVolleyPostRequest.NSVolleyResponseContent() {
					
					@Override
					public void responseSuccess(String result) {
						if (NSStringUtility.getStatuCodeSuccess(result)) {
							int number;
							try {
								number = new JSONObject(result).optInt("totalNumber", 0);
								tv_title.setText("全部(" + number +")");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					
					@Override
					public void responseFail() {
						listView.onRefreshComplete();
					}
				});
				
				requestQueue.add(requestNumber);
				
				NSVolleyPostRequest requestList = new NSVolleyPostRequest(HttpAddress.URL_GET_SEARCH_HOTEL_LIST, params, new NSVolleyPostRequest.NSVolleyResponseContent() {
					
					@Override
					public void responseSuccess(String result) {
						// A refresh clears list_all before adding rows, so the list holds only
						// page 1, or nothing plus the nodata state when no rows come back.
						listView.onRefreshComplete();
						list_all.clear();
						List<HotelInfo> list_temp = NSGsonUtility.getListHotelInfo(result);
						NSLog.e("----list_temp--->>>", list_temp.size() +"");
						if (list_temp != null && list_temp.size() > 0) {
							list_all.addAll(list_temp);
						}else {
							ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
						}
						adapter.notifyDataSetChanged();
					}
					
					@Override
					public void responseFail() {
						listView.onRefreshComplete();
					}
				});
				
				requestQueue.add(requestList);
			}
		});
		
		
		listView.setOnRefreshMoreListener(new RefreshListView.OnRefreshMoreListener() {
			
			@Override
			public void onMoreRefresh() {
				// The shared key moves forward before the params are built, so after page 1 this
				// requests page 2.
				hotelSearchKey.setPageIndex(hotelSearchKey.getPageIndex() + 1);
				final ConcurrentHashMap<String, String> params = paramsFactory();
				
				pageIndex++;
				
				
				NSVolleyPostRequest requestNumber = new NSVolleyPostRequest(HttpAddress.URL_GetSearchHotelNumber, params, new NSVolleyPostRequest.NSVolleyResponseContent() {
					
					@Override
					public void responseSuccess(String result) {
						if (NSStringUtility.getStatuCodeSuccess(result)) {
							int number;
							try {
								number = new JSONObject(result).optInt("totalNumber", 0);
								tv_title.setText("全部(" + number +")");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					
					@Override
					public void responseFail() {
						// A failed count request also ends the load-more indicator, even while the
						// list request may still be pending.
						listView.onMoreRefshComplete();
					}
				});
				
				requestQueue.add(requestNumber);
				
				NSVolleyPostRequest requestList = new NSVolleyPostRequest(HttpAddress.URL_GET_SEARCH_HOTEL_LIST, params, new NSVolleyPostRequest.NSVolleyResponseContent() {
					
					@Override
					public void responseSuccess(String result) {
						listView.onMoreRefshComplete();
						
						List<HotelInfo> list_result = NSGsonUtility.getListHotelInfo(result);
						// Load-more appends to list_all without clearing it, so earlier pages stay
						// on screen.
						list_all.addAll(list_result);
						adapter.notifyDataSetChanged();
					}
					
					@Override
					public void responseFail() {
						listView.onMoreRefshComplete();
						// Undoing the advance makes the next load-more ask for the same page
						// again; for example, a failed page 3 drops back to 2, and the retry
						// requests 3.
						hotelSearchKey.setPageIndex(hotelSearchKey.getPageIndex() - 1);
						pageIndex--;
					}
				});
				
				requestQueue.add(requestList);
			}
		});
		
	}
	
	@Override
	public void getIntentParams() {
		hotelSearchKey = (HotelSearchKey) getIntent().getSerializableExtra("key");
		requestQueue = Volley.newRequestQueue(mActivity);
		
	}

	@Override
	public void loadData() {
		// The empty view shows loading until the list request answers.
		ev_content.setEmptyViewState(EmptyView.EmptyViewState.loading);
		hotelSearchKey.setPageIndex(1);
		ConcurrentHashMap<String, String> params = paramsFactory();
		NSVolleyPostRequest requestNumber = new NSVolleyPostRequest(HttpAddress.URL_GetSearchHotelNumber, params, new NSVolleyPostRequest.NSVolleyResponseContent() {
			
			@Override
			public void responseSuccess(String result) {
				if (NSStringUtility.getStatuCodeSuccess(result)) {
					int number;
					try {
						number = new JSONObject(result).optInt("totalNumber", 0);
						tv_title.setText("全部(" + number +")");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void responseFail() {
				
			}
		});
		
		requestQueue.add(requestNumber);
		
		NSVolleyPostRequest requestList = new NSVolleyPostRequest(HttpAddress.URL_GET_SEARCH_HOTEL_LIST, params, new NSVolleyPostRequest.NSVolleyResponseContent() {
			
			@Override
			public void responseSuccess(String result) {
				// The first page replaces whatever list_all held, and the nodata state is set only
				// if the list is still empty after the response is added.
				List<HotelInfo> list_result = NSGsonUtility.getListHotelInfo(result);
				list_all.clear();
				list_all.addAll(list_result);
				adapter.notifyDataSetChanged();
				if (list_all.size() < 1) {
					ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
				}
			}
			
			@Override
			public void responseFail() {
				// A failed first load shows the nodata state rather than an error state.
				ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
			}
		});
		
		requestQueue.add(requestList);
	
	}
	
	public ConcurrentHashMap<String , String> paramsFactory (){
		ConcurrentHashMap<String , String > params = new ConcurrentHashMap<String, String>();
		// Numbers are turned into strings with + "", and every request asks for pages of 10 rows.
		params.put("pageIndex", hotelSearchKey.getPageIndex() + "");
		params.put("pageSize", "10");
		if (hotelSearchKey != null) {
			params.put("CheckInTime", hotelSearchKey.getCheckInTime());
			params.put("CheckOutTime", hotelSearchKey.getCheckOutTime());
			params.put("keywords", hotelSearchKey.getKeywords());
			// The coordinates come from the current city info, not from the search key, and that
			// lookup runs once for each field.
			params.put("location_lat", CurrentPositionManager.getInstance().getCityInfo(mActivity).getLocation_lat());
			params.put("location_lng", CurrentPositionManager.getInstance().getCityInfo(mActivity).getLocation_lng());
			params.put("priceRule", hotelSearchKey.getPriceRule() + "");
			params.put("facilities", hotelSearchKey.getFacilities() + "");
			params.put("service", hotelSearchKey.getService() + "" );
		}
		// The sort order picked in the sort bar (HotelSearchKey, 1 by default).
		params.put("sort", hotelSearchKey.getSort());
		
		return params;
	}
	

	public UIHandler mHandler = new UIHandler(new UIHandler.ResponseContent() {
		
		@Override
		public void responseSuccess(String result) {
			
		}
		
		@Override
		public void responseFail() {
			
		}
	});

	/**
	 * Applies the same totalNumber-to-title rule as the count callbacks above.
	 */
	public UIHandler getNumberHandler = new UIHandler(new UIHandler.ResponseContent() {
		
		@Override
		public void responseSuccess(String result) {
			if (NSStringUtility.getStatuCodeSuccess(result)) {
				int number;
				try {
					number = new JSONObject(result).optInt("totalNumber", 0);
					tv_title.setText("全部(" + number +")");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		@Override
		public void responseFail() {
			
		}
	});

	@Override
	public void loadUrl() {
		// Points the base class fields at the same two endpoints that this class also posts to
		// directly.
		TAG_URL = HttpAddress.URL_GET_SEARCH_HOTEL_LIST;
		HOTEL_NUMBER_URL = HttpAddress.URL_GetSearchHotelNumber;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue that getIntentParams created halts its dispatch, so no queued request
		// is processed after the activity is destroyed.
		requestQueue.stop();
	}
	
}
