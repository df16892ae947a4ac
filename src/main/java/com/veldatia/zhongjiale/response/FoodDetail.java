/*
 * A plain holder of one nearby place's details, with the owning hotel's id and name and a map
 * position. Fields are stored as given, with no conversions.
 */
package com.veldatia.zhongjiale.response;

/**
 * 周边(美食/游玩/购物)详情,即返回值中的 foodInfo
 */
public class FoodDetail {
	private String name;//名称
	private String intro;//简介
	private String content;//详情(HTML)
	/**
	 * price is a single double with no display string, unlike ActiveDetail.Detail, which carries
	 * both price and priceValue.
	 */
	private double price;//价格
	private String address;//地址
	private String hotName;//所属酒店名称
	/**
	 * The hotel id is a String here.
	 */
	private String hotelID;//所属酒店ID
	/**
	 * Latitude and longitude use the same field names as in AppointmentDetail.DetailObj, and a new
	 * object holds 0.0 for each.
	 */
	private double pointer_lat;//纬度
	private double pointer_lng;//经度
	private String mobileImgList;//手机端图片,逗号分隔

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getHotName() {
		return hotName;
	}

	public void setHotName(String hotName) {
		this.hotName = hotName;
	}

	public String getHotelID() {
		return hotelID;
	}

	public void setHotelID(String hotelID) {
		this.hotelID = hotelID;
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

	public String getMobileImgList() {
		return mobileImgList;
	}

	public void setMobileImgList(String mobileImgList) {
		this.mobileImgList = mobileImgList;
	}
}
