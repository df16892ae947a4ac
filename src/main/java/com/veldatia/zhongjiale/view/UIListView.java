package com.veldatia.zhongjiale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部行的ListView，可放在ScrollView中
 * 
 */
public class UIListView extends ListView {

	public UIListView(Context context) {
		super(context);
	}

	public UIListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UIListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Measures with an unbounded AT_MOST height, so the list is as tall as all its rows and the
	 * enclosing ScrollView does the scrolling.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
