// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi.IWXAPI), which no registry serves.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * 与微信客户端通信的接口，由 WXAPIFactory.createWXAPI 取得
 */
public interface IWXAPI {

	/**
	 * 微信客户端是否已安装
	 */
	public boolean isWXAppInstalled();

	/**
	 * 把应用注册到微信
	 */
	public boolean registerApp(String appId);

	/**
	 * 把请求发给微信客户端
	 */
	public boolean sendReq(BaseReq req);

	/**
	 * 把微信客户端带来的请求或回答交给handler，没有时返回false
	 */
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
