/*
 * Tracks the login session in the private preferences file "userinfo" through a lazily created
 * shared instance. It uses three keys: the isLogin flag, the raw login response under "result",
 * and the user ID. setUserInformation or setUserID starts a session and loginOut wipes the file.
 * getUserID and getUserInfo work out their answers again from the stored flag or response on each
 * call.
 */
package com.veldatia.zhongjiale.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.veldatia.zhongjiale.response.UserInfoResult;

public class UserManager {

    private final String SP_NAME = "userinfo";
    private static final String USER_ID = "userID";

    private static UserManager userManager = null;
    private UserManager() {
    	
    }
    public static UserManager getInstance() {
        if (userManager == null) {
            synchronized (UserManager.class) {
            	UserManager temp = new UserManager();
                userManager = temp;
            }
        }
        return userManager;
    }

    public void setUserInformation(Context context, String result) {
    	// A null context makes the call a no-op, so nothing is recorded.
    	if (context!= null) {
    		
    	
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        // NSGsonUtility parses the response. Only a success status sets isLogin to true, and the
        // user ID is stored only when the parsed response carries a user object.
        if (NSGsonUtility.getStatuCodeSuccess(result)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isLogin", true);
            editor.putString("result", result);
            if (NSGsonUtility.getJSONObjectUserInfoResult(
					result).getUserInfo()!=null) {
            	editor.putString(USER_ID, NSGsonUtility.getJSONObjectUserInfoResult(
    					result).getUserInfo().getUserID());
			}
            
            editor.commit();
           
        }
        else {
        	// A failed response still overwrites "result" and clears the flag, but leaves any
        	// earlier user ID in the file.
        	SharedPreferences.Editor editor = sharedPreferences.edit();
        	editor.putBoolean("isLogin", false);
        	editor.putString("result", result);
        	editor.commit();
		}
    	}
    }

    
    public UserInfoResult.UserInfo getUserInfo(Context context){
    	SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
    	 String result = sharedPreferences.getString("result", "");
    	 UserInfoResult.UserInfo userInfo = new UserInfoResult.UserInfo();
    	 // The stored response is parsed again on every call. An empty or failed response, or one
    	 // without a user object, yields a new empty UserInfo, so callers never receive null.
    	 if (NSGsonUtility.getStatuCodeSuccess(result)) {
    		 userInfo =  NSGsonUtility.getJSONObjectUserInfoResult(result).getUserInfo();
		}
    	 if (userInfo == null) {
    		 userInfo = new UserInfoResult.UserInfo();
			
		}
    	 return userInfo;
    }
    public void setUserID(Context context, String userID) {

        // A null or empty ID is ignored. Otherwise the ID is stored and the session is marked
        // logged in, without storing any response.
        if (!TextUtils.isEmpty(userID)) {
            SharedPreferences sharedPreferences = context
                    .getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
            sharedPreferences.getBoolean("isLogin", false);
            sharedPreferences.getString(USER_ID, "");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isLogin", true);
                editor.putString(USER_ID, userID);
                editor.commit();

        }
    }



    public boolean isLogin(Context context, String userID) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
            boolean isLogin = sharedPreferences.getBoolean("isLogin", false);
          if (isLogin) {
			return true;
		}
          else {
			return false;
		}
        
    }

    public String getUserID(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        boolean isLogin = sharedPreferences.getBoolean("isLogin", false);
        // A stored ID is hidden while the flag is false, so this returns "" after a failed login
        // even if an ID remains in the file.
        if (!isLogin) {
        	return "";
		}
        String userID = sharedPreferences.getString(USER_ID, "");
        return userID;
    }

    
     public void loginOut(Context context){
    	SharedPreferences sharedPreferences = context
                 .getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
         SharedPreferences.Editor editor = sharedPreferences.edit();
         editor.putBoolean("isLogin", false);
         // Editor.clear() is applied before the puts on commit, so the file ends up holding only
         // isLogin=false rather than being empty.
         editor.clear();
         editor.commit();
     }
     /**
 	 * 判断是否登录
 	 * @param context 
 	 */
 	public boolean isLogin(Context context) {
 		SharedPreferences sharedPreferences = context
                 .getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
         boolean isLogin = sharedPreferences.getBoolean("isLogin", false);
         if (isLogin) {
 			return true;
 		}
         else {
 			return false;
 		}
 	}
 	/**
 	 * 获取SharedPreferences中的值
 	 * @param key
 	 * @param context 
 	 */
 	private String getString(Context context,String key){
 		SharedPreferences sp =  context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
 		if (sp == null) {
 			return "";
 		} else {
 			String value = sp.getString(key, "");
 			// A literal "null" string is treated the same as a missing key and returns "".
 			if ("null".equals(value)) {
 				return "";
 			}
 			return value;
 		}
 	}

    
   
}
