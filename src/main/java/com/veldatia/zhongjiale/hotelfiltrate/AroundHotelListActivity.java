/*
 * Shows a paged list of hotels near the user's position in the current city, and puts the total
 * count in the title. onCreate runs getIntentParams to fill the inherited hotelSearchKey with page
 * 1, the city ID and the coordinates, then shows the loading state. loadData starts two threads on
 * that same key: one fetches the first page and answers through refreshHandler, the other fetches
 * the count and answers through getNumberHandler. Pull-to-refresh resets to page 1 and reloads.
 * Load-more advances the page and appends rows through loadMoreHandler, which steps the page back
 * when a request fails.
 */
package com.veldatia.zhongjiale.hotelfiltrate;

import android.os.Bundle;

import com.veldatia.view.refreshlistview.RefreshListView;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.response.HotelInfo;
import com.veldatia.zhongjiale.thread.HotelListNumberRunnable;
import com.veldatia.zhongjiale.thread.HotelListRunnable;
import com.veldatia.zhongjiale.utils.CurrentCityManager;
import com.veldatia.zhongjiale.utils.CurrentPositionManager;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.UIHandler;
import com.veldatia.zhongjiale.view.EmptyView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AroundHotelListActivity extends HotelListActivity implements RefreshListView.OnRefreshListener,
        RefreshListView.OnRefreshMoreListener {

    protected EmptyView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the search key is filled before any request; subclasses
        // change its contents by overriding getIntentParams.
        getIntentParams();
        initTitleBar(getTitle().toString());
        emptyView = (EmptyView) findViewById(R.id.ev_content);
        listView.setEmptyView(emptyView);
        // The list starts in the loading state, and refreshHandler switches it to nodata when a
        // reload leaves no rows.
        emptyView.setEmptyViewState(EmptyView.EmptyViewState.loading);
    }

    @Override
    public void loadUrl() {
        // These two URLs are what loadData and loadMoreData send to; subclasses replace them.
        TAG_URL = HttpAddress.URL_GET_CURCITY_HOTELLIST;
        HOTEL_NUMBER_URL = HttpAddress.URL_GET_CUR_CITY_HOTEL_NUMBER;
    }

    /**
     * 初始化控件皮肤
     */
    @Override
    protected void initCtrolAndSkin() {
        super.initCtrolAndSkin();
        listView.setOnRefreshListener(this);
        listView.setOnRefreshMoreListener(this);
    }

    /**
     * 获取Intent传递的参数
     */
    @Override
    public void getIntentParams() {
        hotelSearchKey.setPageIndex(1);
        hotelSearchKey.setCityID(CurrentCityManager.getInstance().getCityInfo(mActivity).getCityID());
        hotelSearchKey.setLocation_lat(CurrentPositionManager.getInstance().getCityInfo(mActivity)
                .getLocation_lat());
        hotelSearchKey.setLocation_lng(CurrentPositionManager.getInstance().getCityInfo(mActivity)
                .getLocation_lng());
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        hotelSearchKey.setPageIndex(1);
        // Both threads read the one shared hotelSearchKey and run in parallel, so their handlers
        // may be called in either order.
        HotelListRunnable hotelListRunnable = new HotelListRunnable(refreshHandler, TAG_URL,
                hotelSearchKey);
        new Thread(hotelListRunnable).start();
        HotelListNumberRunnable hotelListNumberRunnable = new HotelListNumberRunnable(
        		getNumberHandler, HOTEL_NUMBER_URL, hotelSearchKey);
        new Thread(hotelListNumberRunnable).start();
    }

    /**
     * Sends the page already stored in hotelSearchKey and does not change it; onMoreRefresh
     * advances the index first.
     */
    public void loadMoreData() {
        HotelListRunnable runnable = new HotelListRunnable(loadMoreHandler,
                TAG_URL, hotelSearchKey);
        new Thread(runnable).start();
    }

    @Override
    public void onMoreRefresh() {
        // The page index moves forward before the request is sent; a failed or unsuccessful answer
        // moves it back.
        hotelSearchKey.setPageIndex(hotelSearchKey.getPageIndex() + 1);
        loadMoreData();
    }

    @Override
    public void onRefresh() {
        hotelSearchKey.setPageIndex(1);
        loadData();
    }

    /**
     * The title becomes 全部(n) only when the status check passes; a missing totalNumber shows 0,
     * and a failed request leaves the title as it was.
     */
    public UIHandler getNumberHandler = new UIHandler(new UIHandler.ResponseContent() {

		@Override
		public void responseSuccess(String result) {
			if (NSStringUtility.getStatuCodeSuccess(result)) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					int number = jsonObject.optInt("totalNumber", 0);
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
    
    public UIHandler refreshHandler = new UIHandler(new UIHandler.ResponseContent() {

        @Override
        public void responseSuccess(String response) {
            // Old rows are cleared before parsing, so the list is replaced rather than merged, and
            // a reply with no hotels leaves it empty in the nodata state.
            listView.onRefreshComplete();
            list_all.clear();
            List<HotelInfo> list_temp = NSGsonUtility.getListHotelInfo(response);
            if (list_temp != null && list_temp.size() > 0) {
                list_all.addAll(list_temp);
            }
            if (list_all.size()==0) {
                emptyView.setEmptyViewState(EmptyView.EmptyViewState.nodata);
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void responseFail() {
            // A failed refresh stops the refresh indicator and keeps the old rows; with none, the
            // list shows nodata instead of loading.
            listView.onRefreshComplete();
            emptyView.setEmptyViewState(EmptyView.EmptyViewState.nodata);
        }
    });

    /**
     * A failed request or an unsuccessful status moves the page index back so the next load-more
     * asks for the same page. For example, page 2 fails its status check, the index returns to 1,
     * and the next scroll requests page 2 again.
     */
    public UIHandler loadMoreHandler = new UIHandler(new UIHandler.ResponseContent() {

        @Override
        public void responseSuccess(String response) {
            listView.onMoreRefshComplete();
            if (NSStringUtility.getStatuCodeSuccess(response)) {
                List<HotelInfo> list_temp = NSGsonUtility.getListHotelInfo(response);
                // A successful page with no hotels adds nothing and keeps the advanced index.
                if (list_temp != null && list_temp.size() > 0) {
                    list_all.addAll(list_temp);
                    adapter.notifyDataSetChanged();
                }
            } else {
                hotelSearchKey.setPageIndex(hotelSearchKey.getPageIndex() - 1);
            }

        }

        @Override
        public void responseFail() {
            listView.onMoreRefshComplete();
            hotelSearchKey.setPageIndex(hotelSearchKey.getPageIndex() - 1);
        }

    });
}
