/*
 * Groups small app-wide settings behind one lazily created instance, with each setting kept in its
 * own private SharedPreferences file. Each setter writes one key and calls commit, which writes
 * synchronously before returning. Each getter reads the same file and key with a fixed default: an
 * empty string for text, true for first use, false for the position dialog and 720 for screen
 * width. getMenuBarConfiguration reads the menu_list string array from resources instead.
 */
package com.veldatia.zhongjiale.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.DisplayMetrics;

import com.veldatia.zhongjiale.R;
import com.calbedor.tools.android.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统全局设置
 * 
 * 
 */
public class AppSetting {

    private static AppSetting appSetting = null;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static AppSetting getInstance() {
        if (appSetting == null) {
            synchronized (AppSetting.class) {
                AppSetting temp = new AppSetting();
                appSetting = temp;
            }
        }
        return appSetting;
    }

    private AppSetting() {
    }

    public String getImageCachePath(Context mContext) {
        // Returns the path of the directory that StorageUtils.getOwnCacheDirectory gives for the
        // "/CachePath/" name.
        File cacheDir = StorageUtils.getOwnCacheDirectory(mContext,
                "/CachePath/");
        return cacheDir.getPath();
    }

    /**
     * 保存APP帐号信息
     *
     * @param mContext
     * @param number
     */
    public void setAppNumber(Context mContext, String number) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                "appnumber", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("number", number);
        // Stored in the "appnumber" file under the key "number"; getAppNumber returns "" until
        // this has been called.
        editor.commit();
    }

    public String getAppNumber(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                "appnumber", Context.MODE_PRIVATE);
        return sharedPreferences.getString("number", "");
    }

    /**
     * 获取应用Menu Bar 配置
     *
     * @return
     */
    public List<Map<String, Object>> getMenuBarConfiguration(Context context) {
        // Each menu_list entry becomes one map with the single key "menuName", in resource order,
        // so an array of three names gives three maps.
        List<Map<String, Object>> list_menu = new ArrayList<Map<String, Object>>();
        String[] menuList = context.getResources().getStringArray(
                R.array.menu_list);
        for (int i = 0; i < menuList.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("menuName", menuList[i]);
            list_menu.add(map);
        }
        return list_menu;
    }

    /**
     * 保存屏幕宽度
     *
     * @param activity
     */
    public void setScreenWidth(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(
                "screen", Context.MODE_PRIVATE);
        // 获取屏幕的宽和高
        DisplayMetrics metric = new DisplayMetrics();
        // The stored width is the default display's widthPixels at call time, so it depends on the
        // orientation that is current when this runs.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        int hight = metric.heightPixels;

        Editor editor = sharedPreferences.edit();
        editor.putInt("width", width);
        editor.commit();
    }

    /**
     *设置是否是第一次使用APP
     * @param activity
     */
    public void setIsFirstUse(Activity activity, boolean isFirstUse) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(
                "use", Context.MODE_PRIVATE);
       Editor editor = sharedPreferences.edit();
       editor.putBoolean("isFirstUse", isFirstUse);
       editor.commit();
    }

    public boolean getIsFirstUse(Activity activity){
       SharedPreferences sharedPreferences = activity.getSharedPreferences(
               "use", Context.MODE_PRIVATE);
       // Defaults to true, so a fresh install counts as first use until setIsFirstUse(activity,
       // false) has been committed.
       return sharedPreferences.getBoolean("isFirstUse", true);
    }

    public int getScreenWidth(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "screen", Context.MODE_PRIVATE);
        // Falls back to 720 pixels when setScreenWidth has never run.
        int widthPixels = sharedPreferences.getInt("width", 720);
        return widthPixels;
    }

    /**
     * 保存用户输入的用户名
     *
     * @param context
     * @param userName
     */
    public void setSaveUserName(Context context, String userName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "username", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        // The user name is stored under the key "phone" in the "username" file, and
        // getSaveUserName reads the same pair.
        editor.putString("phone", userName);
        editor.commit();
    }

    public String getSaveUserName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "username", Context.MODE_PRIVATE);
        return sharedPreferences.getString("phone", "");
    }

    /**
     * 保存AppShare url
     *
     * @param context
     * @param appurl
     */
    public void setAppShareUrl(Context context, String appurl) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "share_url", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        // Kept in the "share_url" file under the key "url"; getAppShareUrl returns "" until it is
        // set.
        editor.putString("url", appurl);
        editor.commit();
    }

    public String getAppShareUrl(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "share_url", Context.MODE_PRIVATE);
        return sharedPreferences.getString("url", "");
    }

    /**
     * 当前定位信息提示框是否显示
     *
     * @param context
     * @param hasshow
     */
    public void setPositionDialogHasShow(Context context, boolean hasshow) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "position_dialog", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("flag", hasshow);
        editor.commit();
    }

    public boolean getPositionDialogHasShow(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "position_dialog", Context.MODE_PRIVATE);
        // Defaults to false, so the dialog counts as not yet shown until setPositionDialogHasShow
        // records true.
        return sharedPreferences.getBoolean("flag", false);
    }

}
