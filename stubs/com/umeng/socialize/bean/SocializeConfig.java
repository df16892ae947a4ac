// Stand-in for the Umeng share SDK (com.umeng.socialize.bean.SocializeConfig), which no registry serves.
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 分享配置：按 requestCode 保存已注册的 SSO 授权处理器。所有分享服务共用一份配置。
 */
public class SocializeConfig {

	private static final SocializeConfig sConfig = new SocializeConfig();

	private SparseArray<UMSsoHandler> mSsoHandlers = new SparseArray<UMSsoHandler>();

	public static SocializeConfig getSocializeConfig() {
		return sConfig;
	}

	/**
	 * 注册一个 SSO 授权处理器
	 */
	public void setSsoHandler(UMSsoHandler handler) {
		mSsoHandlers.put(handler.getRequstCode(), handler);
	}

	/**
	 * @return 该 requestCode 对应的处理器，没有注册时为 null
	 */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return mSsoHandlers.get(requestCode);
	}
}
