// Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption), which no registry serves.
package com.baidu.location;

/**
 * 定位参数。The stand-in uses the mode, the scan span, openGps and isNeedAddress; coordinates are
 * reported as Android's LocationManager holds them whatever the coordinate type.
 */
public class LocationClientOption {

	/**
	 * 定位模式：高精度（GPS 优先，其次网络）、低功耗（只用网络）、仅设备（只用 GPS）
	 */
	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	LocationMode locationMode = LocationMode.Hight_Accuracy;
	String coorType = "gcj02";
	int scanSpan = 0;
	boolean isNeedAddress = false;
	boolean openGps = false;
	boolean locationNotify = false;
	boolean ignoreKillProcess = true;
	boolean enableSimulateGps = false;
	boolean isNeedLocationDescribe = false;
	boolean isNeedLocationPoiList = false;

	public void setLocationMode(LocationMode mode) {
		this.locationMode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/**
	 * 定位间隔（毫秒）。小于 1000 时 start 后只定位一次
	 */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setLocationNotify(boolean locationNotify) {
		this.locationNotify = locationNotify;
	}

	public void setIgnoreKillProcess(boolean ignoreKillProcess) {
		this.ignoreKillProcess = ignoreKillProcess;
	}

	public void setEnableSimulateGps(boolean enableSimulateGps) {
		this.enableSimulateGps = enableSimulateGps;
	}

	public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
		this.isNeedLocationDescribe = isNeedLocationDescribe;
	}

	public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
		this.isNeedLocationPoiList = isNeedLocationPoiList;
	}
}
