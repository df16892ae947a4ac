/*
 * Reports whether the device has an active network that is connected, using the platform
 * ConnectivityManager. A null active network counts as offline.
 */
package com.calbedor.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class HttpUtility {

	/**
	 * 是否有可用的网络连接
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
