/*
 * Hosts AddPassengerFragment under a title bar whose right-hand "完成" text triggers the fragment's
 * save; the activity itself holds no passenger data.
 */
package com.veldatia.zhongjiale.activity;

import android.os.Bundle;
import android.view.View;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.fragment.AddPassengerFragment;

public class AddPassengerActivity extends UIBaseTitleActivity
{

	protected AddPassengerFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_title);
		initTitleBar(getTitle().toString());
		tb_content.getRightTextView().setText("完成");

		fragment = new AddPassengerFragment();
		initFragment(fragment);

		tb_content.getRightTextView().setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The fragment field is assigned before this listener is registered, so it is set
				// whenever a click arrives.
				fragment.save();
			}
		});

	}

}
