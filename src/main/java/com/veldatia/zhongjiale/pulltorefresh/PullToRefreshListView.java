/*
 * A vertical LinearLayout whose only child is a FrameLayout that fills the height and wraps an
 * internal ListView. setEmptyView moves a view into that FrameLayout beside the list, then hands
 * it to ListView's own empty-view handling. The inner list's setEmptyView routes back here, so
 * both entry points behave the same.
 */
package com.veldatia.zhongjiale.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.veldatia.zhongjiale.internal.EmptyViewMethodAccessor;

/**
 * 包着一个ListView的下拉刷新控件
 * 
 * 列表本身用getRefreshableView()取得；列表的空视图放在列表所在的FrameLayout里。
 */
public class PullToRefreshListView extends LinearLayout {

	private ListView mRefreshableView;
	private FrameLayout mRefreshableViewWrapper;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		// The same attrs go to the list, so list attributes written in XML apply to it.
		mRefreshableView = new InternalListView(context, attrs);
		// 列表用本控件的id会和本控件重复，所以换成它自己的
		mRefreshableView.setId(View.generateViewId());
		mRefreshableViewWrapper = new FrameLayout(context);
		mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Height 0 with weight 1 gives the wrapper all the vertical space left over.
		addView(mRefreshableViewWrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
	}

	/**
	 * 取得里面的ListView
	 */
	public ListView getRefreshableView() {
		return mRefreshableView;
	}

	/**
	 * 空视图放进列表所在的FrameLayout，再交给列表
	 */
	public void setEmptyView(View newEmptyView) {
		if (newEmptyView != null) {
			// A view can have only one parent, so it is detached first. A null argument only
			// clears the list's empty view.
			if (newEmptyView.getParent() instanceof ViewGroup) {
				((ViewGroup) newEmptyView.getParent()).removeView(newEmptyView);
			}
			mRefreshableViewWrapper.addView(newEmptyView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		((EmptyViewMethodAccessor) mRefreshableView).setEmptyViewInternal(newEmptyView);
	}

	/**
	 * The public setEmptyView goes through the outer layout, and setEmptyViewInternal reaches
	 * ListView directly. Keeping the two apart stops the calls from recursing into each other.
	 */
	protected class InternalListView extends ListView implements EmptyViewMethodAccessor {

		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyView(View emptyView) {
			PullToRefreshListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}
	}
}
