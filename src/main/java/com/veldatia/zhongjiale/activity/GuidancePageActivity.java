/*
 * Shows a four-page guide. Four GuidancePageFragment instances with pageIndex 0 to 3 go into a
 * pager in that order. Each page change moves the FlowIndicator and shows the enter button only on
 * the last page. Tapping the button starts MainActivity and finishes this activity.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.veldatia.view.gallery.SlideshowViewPager;
import com.veldatia.view.gallery.SlideshowViewPagerAdapter;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.UIFragmentPagerAdapter;
import com.veldatia.zhongjiale.fragment.GuidancePageFragment;
import com.veldatia.zhongjiale.view.FlowIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户引导界面
 *
 */
public class GuidancePageActivity extends UIBaseActivity
{

	private SlideshowViewPager			vp_content;
	protected SlideshowViewPagerAdapter	mGalleryAdapter	= null;
	private FlowIndicator				fi_content;
	private UIFragmentPagerAdapter 	adapter;
	private List<Fragment> 				list_all = new ArrayList<Fragment>();
	private ImageView					iv_lijitiyan;

	@Override
	protected void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		setContentView(R.layout.activity_guidance_page);
		
		
		vp_content=(SlideshowViewPager) findViewById(R.id.vp_content);
		fi_content=(FlowIndicator) findViewById(R.id.fi_content);
		GuidancePageFragment gpf1= new GuidancePageFragment();
		// The button's visibility changes only in the page listener, so until the first page
		// change it keeps whatever visibility the layout gives it.
		iv_lijitiyan = (ImageView) findViewById(R.id.ll_ljty);
		
		// Each fragment gets its own pageIndex argument; the values must stay 0 to 3 in list order
		// to agree with the indicator and the pageIndex==3 check below.
		Bundle bundle1 = new Bundle();
		bundle1.putInt("pageIndex", 0);
		gpf1.setArguments(bundle1);
		
		GuidancePageFragment gpf2= new GuidancePageFragment();
		Bundle bundle2= new Bundle();
		bundle2.putInt("pageIndex", 1);
		gpf2.setArguments(bundle2);
		
		GuidancePageFragment gpf3= new GuidancePageFragment();
		Bundle bundle3= new Bundle();
		bundle3.putInt("pageIndex", 2);
		gpf3.setArguments(bundle3);
		
		GuidancePageFragment gpf4= new GuidancePageFragment();
		Bundle bundle4 = new Bundle();
		bundle4.putInt("pageIndex", 3);
		gpf4.setArguments(bundle4);
		
		// The order of these adds is the page order in the pager.
		list_all.add(gpf1);
		list_all.add(gpf2);
		list_all.add(gpf3);
		list_all.add(gpf4);
		adapter = new UIFragmentPagerAdapter(getSupportFragmentManager(), list_all);
		
		vp_content.setAdapter(adapter);
		
		
		
		iv_lijitiyan.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.setClass(mActivity,
						MainActivity.class);
				startActivity(intent);
				// Finishing here means pressing back in MainActivity does not return to the guide.
				finish();
		
			}
		});
		
		vp_content.setOnPageChangeListener(new SlideshowViewPager.PageChangeListener()
		{
			
			@Override
			public void onChangePageIndex(int pageIndex)
			{
				fi_content.setSeletion(pageIndex);
				
				// 3 is the index of the last of the four pages; adding or removing pages means
				// changing this number.
				if(pageIndex==3)
				{
					iv_lijitiyan.setVisibility(View.VISIBLE);
				}
				else
				{
					iv_lijitiyan.setVisibility(View.GONE);
				}
				
			}
		});
	}
}
