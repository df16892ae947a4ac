/*
 * Reads the UPPAY_ENVIRONMENT string resource through the given Context.
 */
package com.veldatia.zhongjiale.utils;

import android.content.Context;

import com.veldatia.zhongjiale.R;

public class NSManifestMetaData {

	public static String readUPPayKey(Context context){
		return context.getResources().getString(R.string.UPPAY_ENVIRONMENT); 
	}
	
}
