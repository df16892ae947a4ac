/*
 * Screen that shows the about-us layout under a title bar labelled with the activity's title.
 */
package com.veldatia.zhongjiale.activity;

import android.os.Bundle;

import com.veldatia.zhongjiale.R;

public class AboutUsActivity extends UIBaseTitleActivity {

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_about_us);
		
		initTitleBar(this.getTitle().toString());
	}

}
