/*
 * Holds one advertising image page. Its inflated layout is cached in contentView and reused across
 * view re-creation.
 */
package com.veldatia.zhongjiale.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldatia.zhongjiale.R;

/**
 * @Description: 首页广告图片
 */

public class DisplayImageFragment extends UIBaseFragment {

	private View contentView;

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates only once. Later calls hand back the same View instance.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.adapter_main_display, null);
		}
		// A view can have only one parent, so the cached view is pulled out of its previous
		// container before being returned. removeAllViewsInLayout clears every child of that old
		// parent, not just this view.
		if (contentView.getParent() != null) {
			ViewGroup p = (ViewGroup) contentView.getParent();
			if (p != null) {
				p.removeAllViewsInLayout();
			}
		}
		return contentView;
	}

	@Override
	protected void initCtrolAndSkin(View v) {
		super.initCtrolAndSkin(v);
	}

}
