/*
 * Keeps three image URL strings and a set of city fields in the private preferences file
 * "topimage", reached through a lazily created shared instance. Each setter overwrites one key and
 * commits at once. Each getter reads the same key back and returns an empty string when it was
 * never set. getCityInfo builds a new BaiduLocaiton from the city fields on every call.
 */
package com.veldatia.zhongjiale.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.veldatia.zhongjiale.bean.BaiduLocaiton;

public class TopImageManager {
    private final String SP_NAME = "topimage";
    
    
    /**
     * Created on the first getInstance call and reused afterwards. Instances hold only the
     * constant file name, so all state lives in preferences.
     */
    private static TopImageManager  topImageManager= null;
    public static TopImageManager getInstance() {
        if (topImageManager == null) {
            synchronized (TopImageManager.class) {
            	TopImageManager  temp = new TopImageManager();
            	topImageManager = temp;
            }
        }
        return topImageManager;
    }
    private TopImageManager(){
    	
    }
    public void setDeliciousFood(Context context,
            String url) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // This key must match the one read in getDeliciousFood, or saved URLs would never be
        // found.
        editor.putString("DeliciousFood", url);
        editor.commit();
    }
    
    public void setTraffic(Context context,
            String url) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Traffic", url);
        editor.commit();
    }
    
    public void setShopping(Context context,
            String url) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Shopping", url);
        editor.commit();
    }
    
    
    
    public String getDeliciousFood(Context context){
    	SharedPreferences sharedPreferences = context
                .getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
    	// Gives "" rather than null when setDeliciousFood has not run, so callers get an empty
    	// string for "no image".
    	String url = sharedPreferences.getString("DeliciousFood", "");
    	return url;
    }
    
    public String getTraffic(Context context){
    	SharedPreferences sharedPreferences = context
                .getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
    	String url = sharedPreferences.getString("Traffic", "");
    	return url;
    }
    
    public String getShopping(Context context){
    	SharedPreferences sharedPreferences = context
                .getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
    	String url = sharedPreferences.getString("Shopping", "");
    	return url;
    }
    
    /**
     * None of the setters in this class write cityID, cityName, location_lat or location_lng. Each
     * field is filled only if its key already exists in the "topimage" file and is otherwise an
     * empty string. Latitude and longitude are kept as strings, not numbers.
     */
    public BaiduLocaiton getCityInfo(Context context){
    	BaiduLocaiton baiduLocaiton = new BaiduLocaiton();
    	SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
    	baiduLocaiton.setCityID(sharedPreferences.getString("cityID",""));
    	baiduLocaiton.setCityName(sharedPreferences.getString("cityName", ""));
    	baiduLocaiton.setLocation_lat(sharedPreferences.getString("location_lat", ""));
    	baiduLocaiton.setLocation_lng(sharedPreferences.getString("location_lng", ""));
    	return baiduLocaiton;
    }
    

}
