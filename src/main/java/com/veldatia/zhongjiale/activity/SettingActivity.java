/*
 * Settings screen that shows the WebView cache size, opens About Us and clears the cache. The size
 * text is read once in onCreate and set to "0.00M" after clearing, so it is not re-read later.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.utils.NSFileUtility;

public class SettingActivity extends UIBaseTitleActivity {
	
	@FindViewById(R.id.ll_about_us)
	private View ll_about_us;
	
	@FindViewById(R.id.tv_count)
	private TextView tv_count;
	
	@FindViewById(R.id.ll_clear_cache)
	private View ll_clear_cache;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_setting);
		
		initTitleBar(getTitle().toString());
		// Views are injected after the layout is set; the fields below stay null until this call.
		autoInjectAllField();
		
		tv_count.setText(NSFileUtility.getWebViewCacheMBSize(mActivity));
		
		ll_about_us.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(mActivity, AboutUsActivity.class);
				startActivity(intent);
			}
			
		});
		
		ll_clear_cache.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The toast is shown before the clear runs, so it appears whatever the clear does.
				showToast("缓存清除成功");
				NSFileUtility.clearWebViewCache(mActivity);
				tv_count.setText("0.00M");
			}
		});
		
	}
}
