/*
 * Holds a city with two identifiers, cityID and baiduCityID, plus its name and coordinates. Being
 * Serializable, it can travel in an Intent extra or Bundle.
 */
package com.veldatia.zhongjiale.bean;

import java.io.Serializable;

/**
 * 定位或选定的城市信息
 */
public class BaiduLocaiton implements Serializable {
	private String cityID;//城市ID
	private String cityName;//城市名字
	/**
	 * Latitude and longitude are kept as strings, so callers must parse them before computing with
	 * them.
	 */
	private String location_lat;//纬度
	private String location_lng;//经度
	private String baiduCityID;//百度城市ID

	public String getCityID() {
		return cityID;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getLocation_lat() {
		return location_lat;
	}

	public void setLocation_lat(String location_lat) {
		this.location_lat = location_lat;
	}

	public String getLocation_lng() {
		return location_lng;
	}

	public void setLocation_lng(String location_lng) {
		this.location_lng = location_lng;
	}

	public String getBaiduCityID() {
		return baiduCityID;
	}

	public void setBaiduCityID(String baiduCityID) {
		this.baiduCityID = baiduCityID;
	}
}
