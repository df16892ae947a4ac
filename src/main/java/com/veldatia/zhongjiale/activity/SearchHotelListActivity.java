/*
 * Shows hotel search results as a paged list, driven by a HotelSearchKey read from the intent
 * extra "key". The first load, pull-to-refresh and load-more each build one parameter map with
 * paramsFactory and send it twice through this activity's own Volley queue. One request goes to
 * the count endpoint, whose totalNumber becomes the title 全部(n). The other goes to the list
 * endpoint, whose hotels fill list_all behind the adapter. The page number lives on
 * hotelSearchKey, so it is set before paramsFactory runs. getIntentParams creates the queue that
 * every request and onDestroy use.
 */
package com.veldatia.zhongjiale.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.example.sortlistview.SortModel;
import com.veldatia.view.refreshlistview.RefreshListView;
import com.veldatia.zhongjiale.hotelfiltrate.HotelListActivity;
import com.veldatia.zhongjiale.hotelfiltrate.HotelSearchKey;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyPostRequest;
import com.veldatia.zhongjiale.response.HotelInfo;
import com.veldatia.zhongjiale.utils.CurrentCityManager;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSLog;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.UIHandler;
import com.veldatia.zhongjiale.view.EmptyView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部酒店
 *
 */
public class SearchHotelListActivity extends HotelListActivity {
	
	/**
	 * When non-null, its city ID is sent under a separate lowercase "cityID" key, alongside the
	 * "CityID" key that paramsFactory always fills from the search key or the current city.
	 */
	protected SortModel key_city;
	
	/**
	 * Moves up with each load-more and back down when the list request fails; the page actually
	 * sent is read from hotelSearchKey, not from this counter.
	 */
	private int pageIndex=1;
	
	/**
	 * Created in getIntentParams and stopped in onDestroy; the count and list requests both go
	 * through this one queue.
	 */
	private RequestQueue requestQueue;
	
	@SuppressWarnings("unused")
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		autoInjectAllField();
		initTitleBar("全部");
		
		// The list shows ev_content while the adapter has no rows, so the loading and nodata
		// states set below are what the user sees on an empty list.
		listView.setEmptyView(ev_content);
		
		listView.setOnRefreshListener(new  RefreshListView.OnRefreshListener(){
			@Override
			public void onRefresh() {
				// 下拉刷新
				hotelSearchKey.setPageIndex(1);
				// The page was reset to 1 just above, so a refresh always fetches the first page
				// again rather than the page reached by load-more.
				Map<String,String> params = paramsFactory();
				
				NSVolleyPostRequest requestNumber = new NSVolleyPostRequest(HttpAddress.URL_GetSearchHotelNumber, params, new NSVolleyPostRequest.NSVolleyResponseContent(){
					@Override
					public void responseSuccess(String result) {
						// Only a successful status is parsed. A missing totalNumber gives 0, for
						// example the title "全部(0)", and unparsable JSON leaves the title as it
						// was.
						if(NSStringUtility.getStatuCodeSuccess(result)){
							try {
								int totalNumber = new JSONObject(result).optInt("totalNumber", 0);
								tv_title.setText("全部("+totalNumber+")");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					@Override
					public void responseFail() {
						// A failed count request also ends the refresh spinner, so either
						// request's failure can close it.
						listView.onRefreshComplete();
					}
				});
				
				requestQueue.add(requestNumber);
				
				
				NSVolleyPostRequest requestList = new NSVolleyPostRequest(HttpAddress.URL_GET_SEARCH_HOTEL_LIST, params, new NSVolleyPostRequest.NSVolleyResponseContent(){
					@Override
					public void responseSuccess(String result) {
						listView.onRefreshComplete();
						// Clearing before adding makes a refresh replace the results instead of
						// appending them.
						list_all.clear();
						List<HotelInfo> list_temp =NSGsonUtility.getListHotelInfo(result);
						NSLog.e("----list_temp--->>>",list_temp.size()+"");
						if(list_temp!=null && list_temp.size()>0){
							list_all.addAll(list_temp);
						}
						// The nodata state is set only when the reply held no hotels; otherwise
						// the rows hide the empty view.
						if(list_all.size()<1){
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
		
		listView.setOnRefreshMoreListener(new RefreshListView.OnRefreshMoreListener(){
			@Override
			public void onMoreRefresh() {
				// The page is advanced before the params are built, so the request asks for the
				// next page; for example page 2 becomes 3.
				hotelSearchKey.setPageIndex(hotelSearchKey.getPageIndex()+1);
				Map<String,String> params = paramsFactory();
				pageIndex++;
				NSVolleyPostRequest requestNumber = new NSVolleyPostRequest(HttpAddress.URL_GetSearchHotelNumber, params, new NSVolleyPostRequest.NSVolleyResponseContent(){
					@Override
					public void responseSuccess(String result) {
						if(NSStringUtility.getStatuCodeSuccess(result)){
							try {
								int totalNumber = new JSONObject(result).optInt("totalNumber", 0);
								tv_title.setText("全部("+totalNumber+")");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					@Override
					public void responseFail() {
						listView.onMoreRefshComplete();
					}
				});
				
				requestQueue.add(requestNumber);
				
				NSVolleyPostRequest requestList = new NSVolleyPostRequest(HttpAddress.URL_GET_SEARCH_HOTEL_LIST, params, new NSVolleyPostRequest.NSVolleyResponseContent(){
					@Override
					public void responseSuccess(String result) {
						listView.onMoreRefshComplete();
						List<HotelInfo> list_result = NSGsonUtility.getListHotelInfo(result);
						// New hotels are appended after those already shown, so earlier pages stay
						// in the list.
						list_all.addAll(list_result);
						adapter.notifyDataSetChanged();
					}
					@Override
					public void responseFail() {
						listView.onMoreRefshComplete();
						// On failure both counters step back, so the next load-more retries the
						// same page; for example 3 goes back to 2.
						hotelSearchKey.setPageIndex(hotelSearchKey.getPageIndex()-1);
						pageIndex--;
					}
				});
				
				requestQueue.add(requestList);
			}
		});
	}


	@Override
	public void getIntentParams() {
		// paramsFactory reads the page from this key before its null check, so the extra "key"
		// must be present.
		hotelSearchKey=(HotelSearchKey) getIntent().getSerializableExtra("key");
		requestQueue=Volley.newRequestQueue(mActivity);
	}

	@Override
	public void loadData() {
		// Shows the loading state until the list reply arrives; a reply with no hotels, or a
		// failure, switches it to nodata.
		ev_content.setEmptyViewState(EmptyView.EmptyViewState.loading);
		hotelSearchKey.setPageIndex(1);
		ConcurrentHashMap<String,String> params = paramsFactory();
		
		NSVolleyPostRequest requestNumber = new NSVolleyPostRequest(HttpAddress.URL_GetSearchHotelNumber, params, new NSVolleyPostRequest.NSVolleyResponseContent(){
			@Override
			public void responseSuccess(String result) {
				if(NSStringUtility.getStatuCodeSuccess(result)){
					try {
						int totalNumber = new JSONObject(result).optInt("totalNumber", 0);
						tv_title.setText("全部("+totalNumber+")");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void responseFail() {}
		});
		
		requestQueue.add(requestNumber);
		
		
		NSVolleyPostRequest requestList = new NSVolleyPostRequest(HttpAddress.URL_GET_SEARCH_HOTEL_LIST, params, new NSVolleyPostRequest.NSVolleyResponseContent(){
			@Override
			public void responseSuccess(String result) {
				List<HotelInfo> list_result = NSGsonUtility.getListHotelInfo(result);
				// Clearing here means the first load replaces any rows already present.
				list_all.clear();
				list_all.addAll(list_result);
				adapter.notifyDataSetChanged();
				if(list_all.size()<1){
					ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
				}
			}
			@Override
			public void responseFail() {
				// A failed first load shows nodata rather than leaving the loading state up.
				ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
			}
		});
		
		requestQueue.add(requestList);
		
	}
	
	/**
	 * Builds a new map from the current search key on every call, so page changes must be made on
	 * hotelSearchKey first. ConcurrentHashMap rejects null values, so every value put here must be
	 * non-null. Sort is the one picked in the sort bar (HotelSearchKey, "1" by default).
	 */
	public ConcurrentHashMap<String,String> paramsFactory(){
		ConcurrentHashMap<String,String> params = new ConcurrentHashMap<String, String>();
		params.put("pageIndex", hotelSearchKey.getPageIndex()+"");
		// Each request asks for a fixed 10 hotels per page.
		params.put("pageSize", "10");
		if(this.hotelSearchKey!=null){
			// An empty city ID on the search key falls back to the city held by
			// CurrentCityManager.
			if(TextUtils.isEmpty(this.hotelSearchKey.getCityID())){
				
				params.put("CityID", CurrentCityManager.getInstance().getCityInfo(mActivity).getCityID());
			}else{
				params.put("CityID", this.hotelSearchKey.getCityID());
			}
			params.put("CheckInTime", this.hotelSearchKey.getCheckInTime());
			params.put("CheckOutTime", this.hotelSearchKey.getCheckOutTime());
			params.put("keywords", this.hotelSearchKey.getKeywords());
			// Latitude and longitude always come from the current city, not from the search key.
			params.put("location_lat", CurrentCityManager.getInstance().getCityInfo(mActivity).getLocation_lat());
			params.put("location_lng", CurrentCityManager.getInstance().getCityInfo(mActivity).getLocation_lng());
			
			// The numeric filter values are sent as strings through concatenation with "".
			params.put("priceRule", hotelSearchKey.getPriceRule()+"");
			params.put("facilities", hotelSearchKey.getFacilities()+"");
			params.put("service", hotelSearchKey.getService()+"");
		}
		if(key_city!=null){
			params.put("cityID", key_city.getCityID());
		}
		params.put("sort", hotelSearchKey.getSort());
		return params;
	}

	@Override
	public void loadUrl() {
		// Points the base class's URL fields at the same list and count endpoints the requests
		// here use.
		TAG_URL = HttpAddress.URL_GET_SEARCH_HOTEL_LIST;
		HOTEL_NUMBER_URL = HttpAddress.URL_GetSearchHotelNumber;
	}
	
	public UIHandler mHandler=new UIHandler(new UIHandler.ResponseContent(){
		@Override
		public void responseSuccess(String result) {}
		@Override
		public void responseFail() {}
	});
	
	/**
	 * Does the same count-to-title update as the Volley callbacks above: on success, totalNumber
	 * (0 if missing) becomes 全部(n).
	 */
	public UIHandler getNumberHandler=new UIHandler(new UIHandler.ResponseContent(){
		@Override
		public void responseSuccess(String result) {
			if(NSStringUtility.getStatuCodeSuccess(result)){
				try {
					int totalNumber = new JSONObject(result).optInt("totalNumber", 0);
					tv_title.setText("全部("+totalNumber+")");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	
		@Override
		public void responseFail() {}
	});

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue on destroy keeps pending replies from reaching views of a finished
		// activity.
		requestQueue.stop();
	}

}
