// Stand-in for the Umeng share SDK (com.umeng.socialize.sso.UMQQSsoHandler), which no registry serves.
package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * QQ SSO 授权处理器
 */
public class UMQQSsoHandler extends UMSsoHandler {

	private static final int REQUEST_CODE = 5658;

	private String appId;
	private String appKey;

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		super(REQUEST_CODE);
		this.appId = appId;
		this.appKey = appKey;
	}
}
