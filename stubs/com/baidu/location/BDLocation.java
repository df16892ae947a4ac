// Stand-in for the Baidu location SDK (com.baidu.location.BDLocation), which no registry serves.
package com.baidu.location;

/**
 * 一次定位结果。LocationClient 从 Android 的 LocationManager 取位置，从 Geocoder 取城市和地址。
 * A failed fix carries TypeCriteriaException and the SDK's "no value" coordinates (4.9E-324), as
 * the real SDK reports it.
 */
public class BDLocation {

	/** GPS 定位结果 */
	public static final int TypeGpsLocation = 61;
	/** 无法定位：没有可用的定位来源 */
	public static final int TypeCriteriaException = 62;
	/** 网络定位结果 */
	public static final int TypeNetWorkLocation = 161;

	private int locType = TypeCriteriaException;
	private double latitude = Double.MIN_VALUE;
	private double longitude = Double.MIN_VALUE;
	private String city;
	private String addrStr;

	BDLocation() {
	}

	BDLocation(int locType, double latitude, double longitude, String city, String addrStr) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.addrStr = addrStr;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * 城市名，没有地址信息时为 null
	 */
	public String getCity() {
		return city;
	}

	/**
	 * 详细地址，没有地址信息时为 null
	 */
	public String getAddrStr() {
		return addrStr;
	}
}
