/*
 * Base list fragment that inflates one layout holding a RefreshListView and keeps that view
 * between onCreateView calls. initCtrolAndSkin looks up the list by id, and both refresh callbacks
 * are empty so subclasses can override them. list_all starts as an empty list that subclasses can
 * use for their row data.
 */
package com.veldatia.zhongjiale.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldatia.zhongjiale.R;
import com.veldatia.view.refreshlistview.RefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UIBaseListFragment extends UIBaseFragment implements RefreshListView.OnRefreshListener, RefreshListView.OnRefreshMoreListener {
	protected View contentView;
    protected RefreshListView listView;
	protected List<Map<String, Object>> list_all = new ArrayList<Map<String, Object>>();
	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(contentView==null){
			contentView = inflater.inflate(R.layout.fragment_base_list, null);
		}
		return contentView;
	}
	@Override
	protected void initCtrolAndSkin(View v) {
		super.initCtrolAndSkin(v);
		listView = (RefreshListView) v.findViewById(R.id.rlv_content);
	}
	@Override
	public void onRefresh() {
	}
	@Override
	public void onMoreRefresh() {
	}
}
