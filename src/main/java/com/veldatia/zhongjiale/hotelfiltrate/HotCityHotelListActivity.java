/*
 * Lists the hotels of one city passed in the Intent under the key HotCity, using the parent's
 * loading and paging.
 */
package com.veldatia.zhongjiale.hotelfiltrate;

import com.veldatia.zhongjiale.response.HotCity;
import com.veldatia.zhongjiale.utils.CurrentPositionManager;

/**
 * 热门城市列表
 */
public class HotCityHotelListActivity extends AroundHotelListActivity {

    private HotCity hotCity;

    @Override
    public void getIntentParams() {
        // The extra must be present: if it is missing, hotCity is null and the next call on it
        // throws.
        hotCity = (HotCity) getIntent().getSerializableExtra("HotCity");
        hotelSearchKey.setPageIndex(1);
        hotelSearchKey.setCityID(hotCity.getCityID() + "");
        // Appending "" turns each value into its string form before it is stored.
        hotelSearchKey.setLocation_lat(CurrentPositionManager.getInstance().getCityInfo(mActivity)
                .getLocation_lat() + "");
        hotelSearchKey.setLocation_lng(CurrentPositionManager.getInstance().getCityInfo(mActivity)
                .getLocation_lng() + "");
    }

}
