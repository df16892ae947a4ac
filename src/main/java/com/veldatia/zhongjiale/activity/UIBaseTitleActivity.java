/*
 * Base for screens with a title bar. onCreate records the context, marks the screen active and
 * caches the screen width, and onResume and onStop keep isActive in step with whether the screen
 * is in front. Subclasses call initTitleBar after setContentView, then wrap requests in
 * showProgressDialog and dismissProgressDialog; the show is skipped once activityIsActivity turns
 * false. toNextActivity builds explicit intents from mActivity, and configshare registers the
 * share platforms with the Umeng controller that each instance creates for itself.
 */
package com.veldatia.zhongjiale.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.utils.AppSetting;
import com.veldatia.zhongjiale.view.UITitleBar;

/**
 * 带标题栏的Activity基类，布局中需有id为tb_content的UITitleBar
 *
 */
public class UIBaseTitleActivity extends UIBaseActivity {
	protected Context mContext;
	protected UITitleBar tb_content;// 标题栏
	protected int screenWidth;// 屏幕宽度
	/**
	 * True from onCreate and each onResume until the next onStop; activityIsActivity combines it
	 * with isFinishing.
	 */
	protected boolean isActive;// 界面是否处于前台
	protected ProgressDialog progressDialog;
	// 友盟分享
	protected UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mContext = this;
		isActive = true;
		screenWidth = AppSetting.getInstance().getScreenWidth(mActivity);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isActive = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isActive = false;
	}

	/**
	 * 初始化标题栏：设置标题，左键返回
	 */
	protected void initTitleBar(String title) {
		// Must run after setContentView, because tb_content is looked up in the current layout;
		// the left item simply finishes the screen.
		tb_content = (UITitleBar) findViewById(R.id.tb_content);
		tb_content.getTitleTextView().setText(title);
		tb_content.getLeftTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 填充数据
	 */
	public void paddingData() {
	}

	/**
	 * 界面是否还在前台且未关闭
	 */
	protected boolean activityIsActivity() {
		return isActive && !isFinishing();
	}

	/**
	 * Keeps one dialog per activity, created on first use and reused after that. Nothing happens
	 * while the screen is stopped, finishing or without mActivity, so no dialog is opened for a
	 * window that is going away.
	 */
	protected void showProgressDialog() {
		if (activityIsActivity() && mActivity != null) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(mActivity);
			}
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(true);
			progressDialog.show();
			// show()之后设置，否则会被ProgressDialog自己的布局覆盖
			progressDialog.setContentView(R.layout.dialog_ui_loading_bar);
		}
	}

	/**
	 * Does nothing when no dialog exists or it is already hidden, so both success and failure
	 * callbacks may call it.
	 */
	protected void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void setOnCilicks(View.OnClickListener onClickListener, View... views) {
		for (View view : views) {
			view.setOnClickListener(onClickListener);
		}
	}

	protected void toNextActivity(Class<?> tarActivity) {
		Intent intent = new Intent();
		intent.setClass(mActivity, tarActivity);
		startActivity(intent);
	}

	protected void toNextActivity(Class<?> tarActivity, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(mActivity, tarActivity);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 分享配置：注册分享弹窗用到的各平台，SSO授权结果在onActivityResult中交给getSsoHandler(requestCode)
	 */
	protected void configshare() {
		// 微信
		UMWXHandler wxHandler = new UMWXHandler(mActivity, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
		wxHandler.addToSocialSDK();
		// 微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(mActivity, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		// 新浪微博
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// QQ
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mActivity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		// QQ空间
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mActivity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();
	}
}
