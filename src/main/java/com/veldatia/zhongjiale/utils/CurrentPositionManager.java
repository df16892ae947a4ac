/*
 * Keeps the device's current position (latitude, longitude and city name) in the "position"
 * preferences, separate from the chosen city held by CurrentCityManager. When reading, an empty
 * stored latitude or longitude is replaced by CurrentCityManager's value, each checked on its own.
 * The city name has no such fallback.
 */
package com.veldatia.zhongjiale.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.veldatia.zhongjiale.bean.BaiduLocaiton;

public class CurrentPositionManager {

    private static CurrentPositionManager currentPositionManager = null;

    private final String SP_NAME = "position";

    public static CurrentPositionManager getInstance() {
        if (currentPositionManager == null) {
            synchronized (CurrentPositionManager.class) {
                CurrentPositionManager temp = new CurrentPositionManager();
                currentPositionManager = temp;
            }
        }
        return currentPositionManager;
    }

    private CurrentPositionManager() {

    }

    public void setCityInfo(Context context, BaiduLocaiton baiduLocaiton) {
        // Null arguments are ignored, and unlike CurrentCityManager.setCityInfo, no city ID is
        // stored.
        if (context == null || baiduLocaiton == null)
            return;
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SP_NAME, Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("location_lat", baiduLocaiton.getLocation_lat());
        editor.putString("location_lng", baiduLocaiton.getLocation_lng());
        editor.putString("cityName", baiduLocaiton.getCityName());
        editor.commit();
    }

    public BaiduLocaiton getCityInfo(Context context) {
        // Returns a new BaiduLocaiton whose city ID is never set by this method.
        BaiduLocaiton baiduLocaiton = new BaiduLocaiton();
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SP_NAME, Context.MODE_PRIVATE);
        String lat = sharedPreferences.getString(
                "location_lat", "");
        // Latitude and longitude fall back independently, so a stored latitude with no stored
        // longitude mixes the position's latitude with the city's longitude.
        if (TextUtils.isEmpty(lat)) {
            lat = CurrentCityManager.getInstance().getCityInfo(context).getLocation_lat();
        }
        baiduLocaiton.setLocation_lat(lat);
        String lng = sharedPreferences.getString(
                "location_lng", "");
        if (TextUtils.isEmpty(lng))
            lng = CurrentCityManager.getInstance().getCityInfo(context).getLocation_lng();
        baiduLocaiton.setLocation_lng(lng);
        // cityName stays empty until setCityInfo has stored one, whatever the coordinate fallback
        // did.
        baiduLocaiton.setCityName(sharedPreferences.getString("cityName", ""));
        return baiduLocaiton;
    }

}
