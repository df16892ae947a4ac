// Stand-in for the Umeng share SDK (com.umeng.socialize.sso.QZoneSsoHandler), which no registry serves.
package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * QQ空间 SSO 授权处理器
 */
public class QZoneSsoHandler extends UMSsoHandler {

	private static final int REQUEST_CODE = 5659;

	private String appId;
	private String appKey;

	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
		super(REQUEST_CODE);
		this.appId = appId;
		this.appKey = appKey;
	}
}
