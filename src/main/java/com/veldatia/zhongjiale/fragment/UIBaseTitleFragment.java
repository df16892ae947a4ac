/*
 * Adds title-bar lookup to the base fragment: each initTitleBar overload finds the UITitleBar with
 * id tb_content in the given view, and two of the overloads also set its title from a string
 * resource or a plain string.
 */
package com.veldatia.zhongjiale.fragment;

import android.view.View;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.view.UITitleBar;

public abstract class UIBaseTitleFragment extends UIBaseFragment
{
	protected UITitleBar tb_content;

	protected void initTitleBar(View v)
	{		
		tb_content = (UITitleBar)v.findViewById(R.id.tb_content);
	}
	
	protected void initTitleBar(View v, int title) {
		tb_content = (UITitleBar)v.findViewById(R.id.tb_content);
		tb_content.getTitleTextView().setText(title);
	}
	
	protected void initTitleBar(View v, String title) {
		tb_content = (UITitleBar)v.findViewById(R.id.tb_content);
		tb_content.getTitleTextView().setText(title);
	}
}
