/*
 * Reuses the around-hotel list screen. loadUrl swaps in the hot-hotel list and count addresses.
 * getIntentParams fixes the search keys: page 1, 10 per page, sort "1", type 3, and the stored
 * current city's coordinates.
 */
package com.veldatia.zhongjiale.activity;

import android.os.Bundle;

import com.veldatia.zhongjiale.hotelfiltrate.AroundHotelListActivity;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.utils.CurrentPositionManager;

/**
 * 热门推荐界面
 *
 */
public class HotRecommendListActivity extends AroundHotelListActivity
{

	@Override
	protected void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		initTitleBar(getTitle().toString());
	}


	@Override
	public void loadUrl() {
		TAG_URL = HttpAddress.URL_GET_HOTHOTEL_LIST;
		HOTEL_NUMBER_URL = HttpAddress.URL_GET_HOTHOTEL_Number;
	}



	@Override
	public void getIntentParams() {
		hotelSearchKey.setPageIndex(1);
		hotelSearchKey.setPageSize("10");
		hotelSearchKey.setSort("1");
		hotelSearchKey.setType(3);
		// This override reads no intent extras; both coordinates come from
		// CurrentPositionManager's stored city info.
		hotelSearchKey.setLocation_lat(CurrentPositionManager.getInstance().getCityInfo(getApplicationContext()).getLocation_lat());
		hotelSearchKey.setLocation_lng(CurrentPositionManager.getInstance().getCityInfo(getApplicationContext()).getLocation_lng());
	}


}
