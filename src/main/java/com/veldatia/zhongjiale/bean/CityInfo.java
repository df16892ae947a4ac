/*
 * Holds one city's ID, name, latitude, longitude and two pinyin strings, with one getter and
 * setter per field and no checks or conversions.
 */
package com.veldatia.zhongjiale.bean;

public class CityInfo {
	private int cityID;//城市ID
	private String cityName;//城市名字
	private double pointer_lat;//纬度
	private double pointer_lng;//经度
	/**
	 * Nothing here derives this or firstCharacter from cityName: setCityName leaves both
	 * unchanged, so callers must set all three together to keep them in step.
	 */
	private String cityPinyin;//根据cityName转换过来的全拼音
	private String firstCharacter;//根据cityName转换过来汉字拼音首字母
	public int getCityID() {
		return cityID;
	}
	public void setCityID(int cityID) {
		this.cityID = cityID;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public double getPointer_lat() {
		return pointer_lat;
	}
	public void setPointer_lat(double pointer_lat) {
		this.pointer_lat = pointer_lat;
	}
	public double getPointer_lng() {
		return pointer_lng;
	}
	public void setPointer_lng(double pointer_lng) {
		this.pointer_lng = pointer_lng;
	}
	public String getCityPinyin() {
		return cityPinyin;
	}
	public void setCityPinyin(String cityPinyin) {
		this.cityPinyin = cityPinyin;
	}
	public String getFirstCharacter() {
		return firstCharacter;
	}
	public void setFirstCharacter(String firstCharacter) {
		this.firstCharacter = firstCharacter;
	}
	
}
