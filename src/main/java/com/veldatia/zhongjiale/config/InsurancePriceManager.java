/*
 * Stores one insurance price in a private SharedPreferences file named after the class, and
 * reaches it through a lazily created single instance.
 */
package com.veldatia.zhongjiale.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 缓存保险价格
 */
public class InsurancePriceManager {
	private static InsurancePriceManager insurancePriceManager = null;
	private InsurancePriceManager() {};
	public static InsurancePriceManager getInstance() {
        if (insurancePriceManager == null) {
            synchronized (InsurancePriceManager.class) {
            	insurancePriceManager = new InsurancePriceManager();
            }
        }
        return insurancePriceManager;
	}
	
	public void setInsurancePrice(Context context, float price) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("InsurancePriceManager", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The price is saved as a float, so it keeps only float precision.
		editor.putFloat("price", price);
		editor.commit();
	}
	public double getInsurancePrice(Context context) {
		SharedPreferences sharedPreferences  = context.getSharedPreferences("InsurancePriceManager", Context.MODE_PRIVATE);
		// Returns 0 when no price was saved. The stored float is widened to double, so a saved
		// 19.9f reads back as about 19.899999618530273.
		return sharedPreferences.getFloat("price", 0.0f);
	}
}
