/*
 * Stores the chosen city's ID, name and latitude/longitude strings from a BaiduLocaiton in the
 * "cityinfo" preferences, and rebuilds a BaiduLocaiton from them. One instance is shared.
 * CurrentPositionManager reads coordinates from here when its own are empty.
 */
package com.veldatia.zhongjiale.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.veldatia.zhongjiale.bean.BaiduLocaiton;

public class CurrentCityManager {

    private static CurrentCityManager currentCityManager = null;

    private final String SP_NAME = "cityinfo";

    public static CurrentCityManager getInstance() {
        if (currentCityManager == null) {
            synchronized (CurrentCityManager.class) {
                CurrentCityManager temp = new CurrentCityManager();
                currentCityManager = temp;
            }
        }
        return currentCityManager;
    }

    private CurrentCityManager() {

    }

    public void setCityInfo(Context context, BaiduLocaiton baiduLocaiton) {
        // A null context or location returns without writing, leaving earlier values in place.
        if (context == null || baiduLocaiton == null)
            return;
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SP_NAME, Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("cityID", baiduLocaiton.getCityID());
        editor.putString("location_lat", baiduLocaiton.getLocation_lat());
        editor.putString("location_lng", baiduLocaiton.getLocation_lng());
        editor.putString("cityName", baiduLocaiton.getCityName());
        editor.commit();
    }

    public BaiduLocaiton getCityInfo(Context context) {
        // Each call builds a new object, and any field never saved reads as an empty string, so a
        // caller cannot tell an unset field from a saved empty one.
        BaiduLocaiton baiduLocaiton = new BaiduLocaiton();
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SP_NAME, Context.MODE_PRIVATE);
        baiduLocaiton.setCityID(sharedPreferences.getString("cityID", ""));
        baiduLocaiton.setCityName(sharedPreferences.getString("cityName", ""));
        baiduLocaiton.setLocation_lat(sharedPreferences.getString(
                "location_lat", ""));
        baiduLocaiton.setLocation_lng(sharedPreferences.getString(
                "location_lng", ""));
        return baiduLocaiton;
    }

}
