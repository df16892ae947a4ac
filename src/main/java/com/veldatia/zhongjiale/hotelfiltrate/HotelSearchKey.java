/*
 * Holds the query parameters for the hotel list: city, dates, sort, paging, location, keyword and
 * the three filter strings. Most string getters turn null or empty into "", and the keyword getter
 * hands back a Base64.encode form of the stored text. Only the city ID and city name setters
 * notify registered Observers, so code watching this object sees city changes but not filter or
 * sort changes.
 */
package com.veldatia.zhongjiale.hotelfiltrate;

import android.text.TextUtils;

import com.calbedor.tools.Base64;

import java.io.Serializable;
import java.util.Observable;

/**
 * 
 * 酒店列表页实体类
 * 
 */
public class HotelSearchKey extends Observable implements Serializable {
	private String CityID;
	private String CheckInTime;
	private String CheckOutTime;
	/**
	 * Defaults to "1", which matches HotelSortParamsManager.IntelligentSorting.
	 */
	private String Sort = "1"; // 排序条件，默认1(智能排序)
	private int pageIndex; // 页码
	private String pageSize = "10"; // 每页记录数(默认10条)

	private String location_lat; // 定位时的----纬度
	private String location_lng; // 定位时的----经度
	private String keywords; // 搜索关键字----按关键字
	private String priceRule; // 筛选条件(价格)
	private String facilities; // 筛选条件(设施)，格式为:1,2,3
	private String service; // 筛选条件(服务)
	private int type;
	private String CityName;

	public String getCityID() {
		return CityID;
	}

	public void setCityID(String cityID) {
		CityID = cityID;
		// setChanged must come before notifyObservers; without it, java.util.Observable skips
		// notifying observers.
		setChanged();
		notifyObservers();
	}

	public String getCheckInTime() {
		return TextUtils.isEmpty(CheckInTime) ? "" : CheckInTime;
	}

	public void setCheckInTime(String checkInTime) {
		CheckInTime = checkInTime;
	}

	public String getCheckOutTime() {
		return TextUtils.isEmpty(CheckOutTime) ? "" : CheckOutTime;
	}

	public void setCheckOutTime(String checkOutTime) {
		CheckOutTime = checkOutTime;
	}

	public String getSort() {
		return Sort;
	}

	public void setSort(String sort) {
		Sort = sort;
	}

	public int getPageIndex() {
		// Negative values are reported as 1, but 0 passes through unchanged: -3 gives 1, 0 gives 0
		// and 2 gives 2.
		return pageIndex < 0 ? 1 : pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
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

	public String getKeywords() {
		// Stores the raw text but returns it through Base64.encode wrapped in a new String. An
		// empty or null keyword returns "" without encoding.
		return !TextUtils.isEmpty(keywords) ? new String(Base64.encode(keywords)) : "";
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getPriceRule() {
		return TextUtils.isEmpty(priceRule) ? "" : priceRule;
	}

	public void setPriceRule(String priceRule) {
		this.priceRule = priceRule;
	}

	public String getFacilities() {
		return TextUtils.isEmpty(facilities) ? "" : facilities;
	}

	public void setFacilities(String facilities) {
		this.facilities = facilities;
	}

	public String getService() {
		return TextUtils.isEmpty(service) ? "" : service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
		// Notifies observers in the same way as setCityID.
		setChanged();
		notifyObservers();
	}

}
