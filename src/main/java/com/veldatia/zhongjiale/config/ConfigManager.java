/*
 * Keeps one lazily created instance that reads and writes a single string, the insurance agreement
 * URL, in a private SharedPreferences file named by SP_NAME. Every call opens that file through
 * the Context it is passed.
 */
package com.veldatia.zhongjiale.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 项目参数配置管理器
 */
public class ConfigManager {
	private ConfigManager() {};
	private final String SP_NAME = "ConfigManager";
	private final String KEY_AGREEMENT = "agreement_url";
	private static ConfigManager configManager = null;
	
	public static ConfigManager getInstance() {
        // The instance is created on the first call, and later calls return that same object.
        if (configManager == null) {
            synchronized (ConfigManager.class) {
            	configManager = new ConfigManager();
            }
        }
        return configManager;
	}
	
	public void setInsuranceAgreementURL(Context context, String url) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(KEY_AGREEMENT, url);
		// commit writes synchronously on the calling thread before returning.
		editor.commit();
	}
	public String getInsuranceAgreementURL(Context context) {
		SharedPreferences sharedPreferences  = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		// Returns an empty string when no URL has been stored.
		return sharedPreferences.getString(KEY_AGREEMENT, "");
	}
}
