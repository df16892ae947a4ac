// Stand-in for the Umeng share SDK (com.umeng.socialize.media.UMImage), which no registry serves.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * 分享的图片，来自应用资源
 */
public class UMImage {

	private int resId;

	public UMImage(Context context, int resId) {
		this.resId = resId;
	}

	public int getResId() {
		return resId;
	}
}
