/*
 * Screen that shows the current user's invitation page in a WebView and opens a share popup from
 * the title bar. The page URL carries the user ID as a query parameter, and the share content is
 * fixed text typed as a friend invitation. onActivityResult forwards SSO login results from
 * sharing to the matching Umeng handler.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.socialize.sso.UMSsoHandler;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.AppShareContent;
import com.veldatia.zhongjiale.dialog.UIShareAppPopupWindow;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.utils.UserManager;

/**
 * 我的分享码：网页显示当前用户的邀请码，右上角分享给好友
 *
 */
public class ShareInvitationCodeActivity extends UIBaseTitleActivity {

	@FindViewById(R.id.webview)
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		// Must follow setContentView so annotated fields find their views; webview is null before
		// this call.
		autoInjectAllField();
		initTitleBar(getTitle().toString());
		tb_content.getRightTextView().setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_show_share_app));
		tb_content.getRightTextView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new popup is built on every tap; the second argument is passed as null.
				UIShareAppPopupWindow shareAppPopupWindow = new UIShareAppPopupWindow(mActivity, null, mController);
				AppShareContent appShareContent = new AppShareContent();
				appShareContent.setAppShareType(AppShareContent.AppShareType.sharefriend);
				appShareContent.setTitle("悦居-邀请好友");
				appShareContent.setContent("输入我的邀请码，领取民宿优惠券");
				shareAppPopupWindow.setAppShareContent(appShareContent);
				// Anchored to the root view so the popup appears at the bottom centre.
				View activity_main = findViewById(R.id.activity_main);
				shareAppPopupWindow.showAtLocation(activity_main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		// JavaScript is enabled, and a plain WebViewClient keeps link navigation inside this
		// WebView.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient());
		// The query is built by concatenation, so the page receives userID exactly as UserManager
		// returns it.
		webview.loadUrl(HttpAddress.URL_ShareInvitationCode + "?userID="
				+ UserManager.getInstance().getUserID(mActivity));
		configshare();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode picks the SSO handler; codes with no handler are ignored.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
