/*
 * Carries the numeric city id from the city info reply.
 */
package com.veldatia.zhongjiale.response;

/**
 * 城市信息(api/common/GetCityInfo)
 */
public class CityInfoResult {
	private int cityID;//城市ID

	public int getCityID() {
		return cityID;
	}

	public void setCityID(int cityID) {
		this.cityID = cityID;
	}
}
