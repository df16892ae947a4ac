/*
 * Shows a hotel list inside a pull-to-refresh wrapper. The layout is inflated once and cached in
 * contentView.
 */
package com.veldatia.zhongjiale.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.pulltorefresh.PullToRefreshListView;

/**
 * @Description: 酒店列表
 */

public class HotelListFragment extends UIBaseFragment {

	private View contentView;
	protected ListView listView;
	protected PullToRefreshListView pullToRefreshListView;

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_hotel_list, null);
		}
		return contentView;
	}

	@Override
	protected void initCtrolAndSkin(View v) {
		super.initCtrolAndSkin(v);
		pullToRefreshListView = (PullToRefreshListView) v.findViewById(R.id.lv_content);
		// listView is the plain ListView held inside the pull-to-refresh widget. Code that fills
		// rows works on it, not on the wrapper.
		listView = pullToRefreshListView.getRefreshableView();
	}
	

}
