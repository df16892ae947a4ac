/*
 * Holds one hot city's ID, name and image string; it implements Serializable, so it can be written
 * whole with Java serialization, for example into an Android Bundle.
 */
package com.veldatia.zhongjiale.response;

import java.io.Serializable;

/**
 * 热门城市(api/hot/GetHotCity)
 */
public class HotCity implements Serializable {
	private int cityID;//城市ID
	private String city;//城市名字
	private String imgList;//城市图片

	public int getCityID() {
		return cityID;
	}

	public void setCityID(int cityID) {
		this.cityID = cityID;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getImgList() {
		return imgList;
	}

	public void setImgList(String imgList) {
		this.imgList = imgList;
	}
}
