// Stand-in for the Umeng share SDK's WeChat part (com.umeng.socialize.weixin.view.WXCallbackActivity), which no registry serves.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * 微信回调页面（应用的 wxapi.WXEntryActivity 继承它）。没有微信客户端，没有要转交的回调，打开即关闭。
 */
public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
