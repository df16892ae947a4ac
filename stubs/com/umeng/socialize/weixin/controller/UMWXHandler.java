// Stand-in for the Umeng share SDK's WeChat part (com.umeng.socialize.weixin.controller.UMWXHandler), which no registry serves.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 微信平台处理器；setToCircle(true) 时为微信朋友圈
 */
public class UMWXHandler extends UMSsoHandler {

	private static final int WX_REQUEST_CODE = 10086;

	private String appId;
	private String appSecret;
	private boolean toCircle = false;

	public UMWXHandler(Context context, String appId, String appSecret) {
		super(WX_REQUEST_CODE);
		this.appId = appId;
		this.appSecret = appSecret;
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}
}
