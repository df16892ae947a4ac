/*
 * Binds the RefreshListView as both its pull-to-refresh and load-more listener, after the base
 * setup in super.initCtrolAndSkin, and keeps list_all as shared row data for subclasses; both
 * callbacks are empty here, so a pull does nothing until a subclass overrides them.
 */
package com.veldatia.zhongjiale.activity;

import com.veldatia.view.refreshlistview.RefreshListView;
import com.veldatia.zhongjiale.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 带下拉刷新列表的Activity基类，布局中需有id为rlv_content的RefreshListView。
 * 子类在initCtrolAndSkin中调用super后设置适配器，并实现onRefresh、onMoreRefresh和loadData
 */
public class UIRefreshListViewActivity extends UIBaseTitleActivity implements RefreshListView.OnRefreshListener,
		RefreshListView.OnRefreshMoreListener {
	protected RefreshListView rlv_content;
	protected List<Map<String, Object>> list_all = new ArrayList<Map<String, Object>>();

	@Override
	protected void initCtrolAndSkin() {
		super.initCtrolAndSkin();
		rlv_content = (RefreshListView) findViewById(R.id.rlv_content);
		rlv_content.setOnRefreshListener(this);
		rlv_content.setOnRefreshMoreListener(this);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onMoreRefresh() {
	}
}
