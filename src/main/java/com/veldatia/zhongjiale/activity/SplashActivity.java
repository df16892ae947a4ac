/*
 * Splash screen that fades in an image and resets the position-dialog flag to false. It also
 * records the screen width and starts GetSearchRuleListService, GetTopImageService and
 * ConfigService. When the fade ends it opens the guidance pages on first use, or the main screen
 * otherwise, and finishes itself so back does not return here.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.service.ConfigService;
import com.veldatia.zhongjiale.service.GetSearchRuleListService;
import com.veldatia.zhongjiale.service.GetTopImageService;
import com.veldatia.zhongjiale.utils.AppSetting;

/**
 * 启动页
 * 启动后,先判断是否首次启动,首次启动进入引导安装页面,否则进入主页面
 */
public class SplashActivity extends UIBaseActivity{

	private ImageView iv_content;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_splash);
		
		// Reset on every launch, so the position dialog counts as not yet shown for this run.
		AppSetting.getInstance().setPositionDialogHasShow(mActivity,false);
		
		iv_content = (ImageView) findViewById(R.id.iv_content);
		
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.splash_alpha_in);
		iv_content.setAnimation(anim);
		
		/**更新字段*/
		AppSetting.getInstance().setScreenWidth(SplashActivity.this);
		
		
		Intent intent1 = new Intent();
		intent1.setClass(SplashActivity.this, GetSearchRuleListService.class);
		// Each of the three services is started without waiting for a result; the splash screen
		// moves on only when the animation ends.
		startService(intent1);
		
		Intent intent2 = new Intent();
		intent2.setClass(SplashActivity.this, GetTopImageService.class);
		startService(intent2);
		
		Intent intent3 = new Intent();
		intent3.setClass(SplashActivity.this, ConfigService.class);
		startService(intent3);
		
		anim.start();
		
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				Intent intent=new Intent();
				// This default target is always overwritten by the first-use check below.
				intent.setClass(getApplicationContext(), GuidancePageActivity.class);
				
				if(AppSetting.getInstance().getIsFirstUse(mActivity)){
					intent.setClass(getApplicationContext(), GuidancePageActivity.class);
				}else{
					intent.setClass(getApplicationContext(), MainActivity.class);
				}
				
				startActivity(intent);
				// Finishing removes the splash from the back stack once the next screen is
				// started.
				finish();
			}
		});
	}


	@SuppressWarnings("unused")
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;

	private LocationClient mLocationClient;
}
