// Stand-in for the Baidu location SDK (com.baidu.location.BDLocationListener), which no registry serves.
package com.baidu.location;

/**
 * 定位结果回调，由 LocationClient 在主线程调用
 */
public interface BDLocationListener {

	public void onReceiveLocation(BDLocation location);
}
