package com.veldatia.zhongjiale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 显示全部行的GridView，可放在ScrollView或ListView中
 * 
 */
public class UIGridView extends GridView {

	public UIGridView(Context context) {
		super(context);
	}

	public UIGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UIGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Measures with an unbounded AT_MOST height, so the grid is as tall as all its rows and the
	 * enclosing ScrollView does the scrolling.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
