/*
 * Caches one server JSON response in the private preferences file "rule" under the key "key", and
 * reads lists back out of it on demand. A separate raw string is kept in the preferences file
 * "result". Until setConfig runs, each list getter reads the default "{}" and returns an empty
 * list. Each list getter parses the whole stored object on every call and requires its statusCode
 * to be 1. It then converts the named array through NSStringUtility into a new list of maps owned
 * by the caller.
 */
package com.veldatia.zhongjiale.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RuleManager{
    private final String SP_NAME = "rule";
    private final String SP_KEY = "key";
    /**
     * The single shared instance, created lazily. The class holds no other mutable state, so every
     * caller works through the same preference files.
     */
    private static RuleManager  ruleManager= null;

    private RuleManager() {
    }

    public static RuleManager getInstance() {
        if (ruleManager == null) {
            synchronized (RuleManager.class) {
            	RuleManager  temp = new RuleManager();
            	ruleManager = temp;
            }
        }
        return ruleManager;
    }

    /**
     * A null userInfo writes nothing, so any earlier cached response stays in place. Otherwise the
     * whole object is serialized and replaces the previous value, and commit() writes it
     * synchronously before returning.
     */
    public void setConfig(Context context, JSONObject userInfo) {
        if (userInfo != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    SP_NAME, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(SP_KEY, userInfo.toString());
            editor.commit();

        }
    }

    public List<Map<String, Object>> getRuleList(Context context) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SP_NAME, Activity.MODE_PRIVATE);
        // With the "{}" default, a missing entry parses to an object without statusCode, so optInt
        // gives 0 and the method returns an empty list.
        String result = sharedPreferences.getString(SP_KEY,new JSONObject().toString());
        if (!TextUtils.isEmpty(result)) {
            JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
            // Any statusCode other than 1, or a missing or empty "ruleList" array, leaves the
            // returned list empty; for example {"statusCode":1,"ruleList":[]} gives zero entries.
            if (jsonObject.optInt("statusCode")==1) {
            JSONArray jsonArray = jsonObject.optJSONArray("ruleList");
          if (jsonArray != null && jsonArray.length() > 0) {
              list.clear();
              list.addAll(NSStringUtility.convertJsonArrayToList(jsonArray));
          }
            }
        }
        return list;
    }

    public List<Map<String, Object>> getServiceList(Context context) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SP_NAME, Activity.MODE_PRIVATE);
        String result = sharedPreferences.getString(SP_KEY,new JSONObject().toString());
        if (!TextUtils.isEmpty(result)) {
            JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
            if (jsonObject.optInt("statusCode")==1) {
            // Follows the same steps as getRuleList but reads the "serviceList" array.
            JSONArray jsonArray = jsonObject.optJSONArray("serviceList");
          if (jsonArray != null && jsonArray.length() > 0) {
              list.clear();
              list.addAll(NSStringUtility.convertJsonArrayToList(jsonArray));
          }
            }
        }
        return list;
    }
    
    public List<Map<String, Object>> getfacilitiesList(Context context) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SP_NAME, Activity.MODE_PRIVATE);
        String result = sharedPreferences.getString(SP_KEY,new JSONObject().toString());
        if (!TextUtils.isEmpty(result)) {
            JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
            if (jsonObject.optInt("statusCode")==1) {
            // Follows the same steps as getRuleList but reads the "facilitiesList" array.
            JSONArray jsonArray = jsonObject.optJSONArray("facilitiesList");
          if (jsonArray != null && jsonArray.length() > 0) {
              list.clear();
              list.addAll(NSStringUtility.convertJsonArrayToList(jsonArray));
          }
            }
        }
        return list;
    }
    
    /**
     * Writes to a different preferences file than setConfig, so it neither reads nor changes the
     * cached response used by the list getters.
     */
    public void setRuleString(Context context,String result){
    	SharedPreferences sharedPreferences = context.getSharedPreferences("result", Activity.MODE_PRIVATE);
	 	SharedPreferences.Editor editor = sharedPreferences.edit();
	 	editor.putString("result_list", result);
	 	editor.commit();
    }
    
    public String getRuleString(Context context){
    	SharedPreferences sharedPreferences = context.getSharedPreferences("result",Activity.MODE_PRIVATE);
    	// Returns an empty string until setRuleString has stored a value.
    	String result = sharedPreferences.getString("result_list", "");
    	return result;
    }
}
