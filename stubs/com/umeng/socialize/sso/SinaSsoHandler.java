// Stand-in for the Umeng share SDK (com.umeng.socialize.sso.SinaSsoHandler), which no registry serves.
package com.umeng.socialize.sso;

/**
 * 新浪微博 SSO 授权处理器，用 getConfig().setSsoHandler 注册
 */
public class SinaSsoHandler extends UMSsoHandler {

	private static final int REQUEST_CODE = 5657;

	public SinaSsoHandler() {
		super(REQUEST_CODE);
	}
}
