/*
 * Reuses the parent's refresh, paging and count handling for the hot-hotel list. loadUrl points it
 * at the hot-hotel endpoints, and the search key is built without a city ID.
 */
package com.veldatia.zhongjiale.hotelfiltrate;

import android.os.Bundle;

import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.utils.CurrentPositionManager;

/**
 * 美景入住列表
 * 
 */
public class BeautyTravelListActivity extends AroundHotelListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(getTitle().toString());
    }

    @Override
    public void loadUrl() {
        TAG_URL = HttpAddress.URL_GET_HOTHOTEL_LIST;
        HOTEL_NUMBER_URL = HttpAddress.URL_GET_HOTHOTEL_Number;
    }

    @Override
    public void getIntentParams() {
        // Page size and sort are passed as strings and type as a number; unlike the parent's
        // version, no city ID is set here.
        hotelSearchKey.setPageIndex(1);
        hotelSearchKey.setPageSize("10");
        hotelSearchKey.setSort("1");
        hotelSearchKey.setType(2);
        hotelSearchKey.setLocation_lat(CurrentPositionManager.getInstance().getCityInfo(mActivity)
                .getLocation_lat());
        hotelSearchKey.setLocation_lng(CurrentPositionManager.getInstance().getCityInfo(mActivity)
                .getLocation_lng());
    }
}
