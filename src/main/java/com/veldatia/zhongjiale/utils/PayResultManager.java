/*
 * Stores pay-success data for hotel and activity orders in SharedPreferences as Gson JSON and
 * reads it back. It also stores an app number and returns an image cache path. Each order kind has
 * its own preferences file with one "result" key, so saving one kind never overwrites the other.
 * odertype remembers which kind was saved last, but only in memory on the shared instance, so it
 * is null until a setter runs in the current process.
 */
package com.veldatia.zhongjiale.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veldatia.zhongjiale.beans.transmit.ToActiveOrderPaySuccessActivity;
import com.veldatia.zhongjiale.beans.transmit.ToPaySuccessActivity;
import com.calbedor.tools.android.StorageUtils;

import java.io.File;

public class PayResultManager {

	private static PayResultManager payResultManager = null;
	public enum  OrderType{
		hotel,
		active
	}
	private OrderType odertype;

	public static PayResultManager getInstance() {
		if (payResultManager == null) {
			synchronized (PayResultManager.class) {
				PayResultManager temp = new PayResultManager();
				payResultManager = temp;
			}
		}
		return payResultManager;
	}

	private PayResultManager() {
	}

	/**
	 * Returns the path of the "/CachePath/" directory that StorageUtils.getOwnCacheDirectory
	 * resolves for this context.
	 */
	public String getImageCachePath(Context mContext) {// 保存图片所用文件夹名称
		File cacheDir = StorageUtils.getOwnCacheDirectory(mContext, "/CachePath/");
		return cacheDir.getPath();
	}
	
	public void setAppNumber(Context mContext,String number) {
		// Mode 0 is Context.MODE_PRIVATE. commit writes synchronously before returning.
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("appnumber",0); 
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("number", number);
		editor.commit();
	}
	
	public void setToActiveOrderPaySuccessActivity(ToActiveOrderPaySuccessActivity toActiveOrderPaySuccessActivity,Context mContext) {
		// Each save replaces the single stored "result" for activity orders.
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("ToActiveOrderPaySuccessActivity",0); 
		SharedPreferences.Editor editor = sharedPreferences.edit();
		odertype = OrderType.active;
	    	Gson gson = new GsonBuilder().create();
			String result = gson.toJson(toActiveOrderPaySuccessActivity);
			editor.putString("result", result);
		editor.commit();
	}
	
	public void setToHotelOrderPaySuccessActivity(ToPaySuccessActivity toPaySuccessActivity,Context mContext) {
		// Uses a file separate from the activity-order data, so the two kinds coexist on disk.
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("ToHotelOrderPaySuccessActivity",0); 
		SharedPreferences.Editor editor = sharedPreferences.edit();
		odertype = OrderType.hotel;
	    	Gson gson = new GsonBuilder().create();
			String result = gson.toJson(toPaySuccessActivity);
			editor.putString("result", result);
		editor.commit();
	}
	
	public ToPaySuccessActivity getToHotelOrderPaySuccessActivity(Context mContext) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("ToHotelOrderPaySuccessActivity",0); 
		String result = sharedPreferences.getString("result", "");
		// An empty or absent entry returns null rather than an empty bean.
		if (TextUtils.isEmpty(result)) {
			return null;
		}else {
			ToPaySuccessActivity bean = NSGsonUtility.resultToBean(result, ToPaySuccessActivity.class);
			return bean;
		}
	}
	
	public ToActiveOrderPaySuccessActivity getToActiveOrderPaySuccessActivity(Context mContext) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("ToActiveOrderPaySuccessActivity",0); 
		String result = sharedPreferences.getString("result", "");
		// An empty or absent entry returns null rather than an empty bean.
		if (TextUtils.isEmpty(result)) {
			return null;
		}else {
			ToActiveOrderPaySuccessActivity bean = NSGsonUtility.resultToBean(result, ToActiveOrderPaySuccessActivity.class);
			return bean;
		}
	}
	
	/**
	 * Reflects only the last setter called on this instance and is not read back from storage.
	 */
	public OrderType getOdertype() {
		return odertype;
	}
	
	
}
