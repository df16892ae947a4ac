/*
 * Lists hotels around the current position page by page, on top of HotelListActivity, which
 * supplies the list view, adapter, list_all, title view and the shared hotelSearchKey. The search
 * key is seeded with the current coordinates and page 1. loadData then starts two background
 * threads, one fetching the first page and one fetching the total count, and their results come
 * back through UIHandler callbacks. A pull-down refresh resets to page 1 and replaces the rows,
 * while pulling for more raises the page index and appends the next page; loadUrl points both
 * fetches at the round-search endpoints.
 */
package com.veldatia.zhongjiale.activity;

import android.os.Bundle;

import com.veldatia.view.refreshlistview.RefreshListView;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.hotelfiltrate.HotelListActivity;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.response.HotelInfo;
import com.veldatia.zhongjiale.thread.HotelListNumberRunnable;
import com.veldatia.zhongjiale.thread.HotelListRunnable;
import com.veldatia.zhongjiale.utils.CurrentPositionManager;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.UIHandler;
import com.veldatia.zhongjiale.view.EmptyView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索后酒店列表
 */
public class MyNearByHotelListActivity extends HotelListActivity implements RefreshListView.OnRefreshListener, RefreshListView.OnRefreshMoreListener{
    protected EmptyView emptyView;


    /**
     * Receives the total count. A body with totalNumber 12 sets the title to "全部(12)", and a
     * missing field gives 0. A body that fails the status check, or JSON that cannot be parsed,
     * leaves the title unchanged.
     */
    public UIHandler getNumberHandler = new UIHandler(
            new UIHandler.ResponseContent() {
                @Override
                public void responseSuccess(String result) {
                    if (NSStringUtility.getStatuCodeSuccess(result)) {
                        try {
                            JSONObject jo = new JSONObject(result);
                            int number = jo.optInt("totalNumber", 0);
                            tv_title.setText("全部(" + number + ")");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void responseFail() {

                }
            });

    /**
     * Handles page 1. Rows are replaced rather than appended, and an empty or unparsable page
     * switches the empty view to no-data. Unlike loadMoreHandler, it does not check the status
     * code before parsing.
     */
    public UIHandler refreshHandler = new UIHandler(
            new UIHandler.ResponseContent() {
                @Override
                public void responseSuccess(String result) {
                    listView.onRefreshComplete();
                    list_all.clear();
                    List<HotelInfo> list_temp = NSGsonUtility
                            .getListHotelInfo(result);

                    if (list_temp != null && list_temp.size() > 0) {
                        list_all.addAll(list_temp);
                    } else {
                        emptyView.setEmptyViewState(EmptyView.EmptyViewState.nodata);
                    }

                    adapter.notifyDataSetChanged();
                }

                @Override
                public void responseFail() {
                    listView.onRefreshComplete();
                }
            });

    /**
     * Appends the next page only when the status check passes and the page is non-empty. Otherwise
     * the rows stay as they are and only the load-more indicator is stopped.
     */
    public UIHandler loadMoreHandler = new UIHandler(
            new UIHandler.ResponseContent() {
                @Override
                public void responseSuccess(String result) {
                    listView.onMoreRefshComplete();
                    if (NSStringUtility.getStatuCodeSuccess(result)) {
                        List<HotelInfo> list_temp = NSGsonUtility
                                .getListHotelInfo(result);
                        if (list_temp != null && list_temp.size() > 0) {
                            list_all.addAll(list_temp);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void responseFail() {
                    listView.onMoreRefshComplete();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntentParams();
        initTitleBar(getTitle().toString());

        emptyView = (EmptyView) findViewById(R.id.ev_content);
        listView.setEmptyView(emptyView);
        // The loading state shows until the first refresh response leaves an empty result and sets
        // it to no-data.
        emptyView.setEmptyViewState(EmptyView.EmptyViewState.loading);
    }


    @Override
    public void loadUrl() {
        TAG_URL = HttpAddress.URL_GetSearchRoundHotelList;
        HOTEL_NUMBER_URL = HttpAddress.URL_GetSearchRoundHotelNumber;
    }


    @Override
    protected void initCtrolAndSkin() {
        super.initCtrolAndSkin();
        listView.setOnRefreshListener(this);
        listView.setOnRefreshMoreListener(this);
    }

    @Override
    public void getIntentParams() {
        hotelSearchKey.setPageIndex(1);
        // Coordinates come from CurrentPositionManager rather than the current-city manager used
        // elsewhere.
        hotelSearchKey.setLocation_lat(CurrentPositionManager.getInstance()
                .getCityInfo(mActivity).getLocation_lat());
        hotelSearchKey.setLocation_lng(CurrentPositionManager.getInstance()
                .getCityInfo(mActivity).getLocation_lng());
    }

    @Override
    public void loadData() {
        hotelSearchKey.setPageIndex(1);
        HotelListRunnable hotelListRunnable = new HotelListRunnable(
                refreshHandler, TAG_URL, hotelSearchKey);
        // Both runnables get the same hotelSearchKey object, so a page change made before a thread
        // reads the key also affects that thread's request.
        new Thread(hotelListRunnable).start();

        HotelListNumberRunnable hotelListNumberRunnable = new HotelListNumberRunnable(
                getNumberHandler, HOTEL_NUMBER_URL, hotelSearchKey);
        new Thread(hotelListNumberRunnable).start();
    }

    public void loadMoreData() {
        HotelListRunnable hotelListRunnable = new HotelListRunnable(
                loadMoreHandler, TAG_URL, hotelSearchKey);
        new Thread(hotelListRunnable).start();
    }

    @Override
    public void onMoreRefresh() {
        // The page index is raised before the request is sent, so after the first page the next
        // call asks for page 2. loadData and onRefresh set it back to 1.
        hotelSearchKey.setPageIndex(hotelSearchKey.getPageIndex() + 1);

        loadMoreData();
    }

    @Override
    public void onRefresh() {
        hotelSearchKey.setPageIndex(1);
        loadData();
    }

}
