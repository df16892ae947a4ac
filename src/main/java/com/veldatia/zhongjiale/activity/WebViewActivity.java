/*
 * Shows one web page named by the WebLoadInfo extra, with JavaScript on and every link opened in
 * the same WebView, so the back key walks the page history before it leaves the screen.
 */
package com.veldatia.zhongjiale.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.WebLoadInfo;

/**
 * 网页界面：extra "WebLoadInfo"给出标题和网址
 *
 */
public class WebViewActivity extends UIBaseTitleActivity {

	@FindViewById(R.id.webview)
	private WebView webview;

	private WebLoadInfo webLoadInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		autoInjectAllField();
		// The extra is used at once for both the title and the URL, so callers must always pass
		// it.
		webLoadInfo = (WebLoadInfo) getIntent().getSerializableExtra("WebLoadInfo");
		initTitleBar(webLoadInfo.getTitle());
		webview.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接在本界面中打开
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading here and returning true keeps navigation inside this WebView, which
				// builds the history that onKeyDown goes back through.
				view.loadUrl(url);
				return true;
			}
		});
		webview.loadUrl(webLoadInfo.getUrl());
	}

	/**
	 * 返回键先在网页中后退
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
