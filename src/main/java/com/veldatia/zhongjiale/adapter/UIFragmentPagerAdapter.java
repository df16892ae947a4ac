/*
 * Serves a fixed list of fragments to a ViewPager in list order. Position i shows list_all.get(i),
 * and the page count is the list size.
 */
package com.veldatia.zhongjiale.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 页面适配器：按列表顺序显示Fragment
 */
public class UIFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> list_all;

	public UIFragmentPagerAdapter(FragmentManager fm, List<Fragment> list_all) {
		super(fm);
		this.list_all = list_all;
	}

	@Override
	public Fragment getItem(int position) {
		return list_all.get(position);
	}

	@Override
	public int getCount() {
		return list_all.size();
	}
}
