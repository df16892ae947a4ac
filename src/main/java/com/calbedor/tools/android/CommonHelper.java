/*
 * Returns the default display's size in pixels as a Rect anchored at the origin, so width() and
 * height() give the screen dimensions.
 */
package com.calbedor.tools.android;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * 屏幕相关
 */
public class CommonHelper {

	/**
	 * 屏幕大小(像素), 左上角为(0,0)
	 * 
	 * @param activity
	 * @return
	 */
	public static Rect getScreenSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return new Rect(0, 0, dm.widthPixels, dm.heightPixels);
	}
}
