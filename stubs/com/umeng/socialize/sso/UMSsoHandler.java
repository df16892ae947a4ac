// Stand-in for the Umeng share SDK (com.umeng.socialize.sso.UMSsoHandler), which no registry serves.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

/**
 * 平台 SSO 授权处理器。addToSocialSDK 把它按 requestCode 注册到分享配置，
 * Activity 的 onActivityResult 用 getConfig().getSsoHandler(requestCode) 取回。
 */
public abstract class UMSsoHandler {

	private int requestCode;

	protected UMSsoHandler(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getRequstCode() {
		return requestCode;
	}

	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().setSsoHandler(this);
	}

	/**
	 * 授权页面返回的结果。没有第三方客户端，授权不会发生，没有要处理的结果。
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
