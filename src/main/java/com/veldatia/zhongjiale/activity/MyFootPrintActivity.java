/*
 * Shows hotels the user has visited before. Hotel IDs stored locally through HotelDao are joined
 * into one string and posted, with the current city's coordinates, to the trace-hotel endpoint
 * over a Volley queue that this activity owns. The returned hotels fill the pull-to-refresh list.
 * One backing list, list_all, is shared by the adapter, the row click handler and the response
 * callback.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.view.refreshlistview.RefreshListView;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.HotelListAdapter;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.dao.HotelDao;
import com.veldatia.zhongjiale.entity.HotelEntity;
import com.veldatia.zhongjiale.hotelfiltrate.UIHotelDetailActivity;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyPostRequest;
import com.veldatia.zhongjiale.response.HotelInfo;
import com.veldatia.zhongjiale.utils.CurrentCityManager;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.view.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 酒店列表
 */
public class MyFootPrintActivity extends UIRefreshListViewActivity {
    @FindViewById(R.id.ev_content)
    protected EmptyView ev_content;
    @FindViewById(R.id.rlv_content)
    protected RefreshListView rlv_content;
    protected HotelListAdapter adapter; // 适配器
    /**
     * The adapter is given this list by reference, so it must be changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    protected List<HotelInfo> list_all = new ArrayList<HotelInfo>();
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_foot_print);
        initTitleBar(getTitle().toString());
		requestQueue = Volley.newRequestQueue(mActivity);
        // Must run before any use of ev_content or rlv_content, which stay null until the
        // annotated fields are injected.
        autoInjectAllField();
        rlv_content.setEmptyView(ev_content);
        adapter = new HotelListAdapter(list_all, mActivity);
        rlv_content.setAdapter(adapter);
        rlv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                intent.setClass(mActivity, UIHotelDetailActivity.class);
                // List positions run one ahead of list_all indexes, so position 1 maps to the
                // first hotel at index 0; the ID is sent as a string extra.
                intent.putExtra("hotelID", list_all.get(position - 1).getHotelID()
                                + "");
                startActivity(intent);

            }
        });

        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatch threads so no further requests from this screen are processed
        // after it is destroyed.
        requestQueue.stop();
    }

    @Override
    public void loadData() {
		HotelDao hotelDao = new HotelDao(mActivity);
		List<HotelEntity> list=hotelDao.queryForall();
		// Built by concatenation; for stored IDs 3 and 7 the loop yields "3,7," before
		// removeLastChar is applied.
		String idList="";
		for(int i=0;i<list.size();i++)
		{
			idList+=list.get(i).getHotelID()+",";
		}
		idList=NSStringUtility.removeLastChar(idList);
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
		 params.put("idList", idList);
		 params.put("location_lat", CurrentCityManager.getInstance().getCityInfo(mActivity).getLocation_lat());
		 params.put("location_lng",  CurrentCityManager.getInstance().getCityInfo(mActivity).getLocation_lng());
		 NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_GetMyTraceHotelList, params, new NSVolleyPostRequest.NSVolleyResponseContent() {
			@Override
			public void responseSuccess(String result) {
				rlv_content.onRefreshComplete();
		        // Cleared before adding, so a refresh replaces the previous rows instead of
		        // appending to them.
		        list_all.clear();
		        List<HotelInfo> list_temp = NSGsonUtility
		                .getListHotelInfo(result);

		        if (list_temp != null && list_temp.size() > 0) {
		            list_all.addAll(list_temp);
		        } else {
		            ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
		        }

		        adapter.notifyDataSetChanged();
				
			}
			
			@Override
			public void responseFail() {
				rlv_content.onRefreshComplete();
				// On failure list_all is left as it was; only the empty view is switched to the
				// no-data state.
				ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
			}
		});
		    requestQueue.add(request);
    }

 }
