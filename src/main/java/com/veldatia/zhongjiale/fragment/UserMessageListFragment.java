/*
 * List fragment that keeps the base list setup unchanged, because its hook adds nothing.
 */
package com.veldatia.zhongjiale.fragment;

import android.view.View;

public class UserMessageListFragment extends UIBaseListFragment{
	
	@Override
	protected void initCtrolAndSkin(View v) {
		super.initCtrolAndSkin(v);
		
	}
}
