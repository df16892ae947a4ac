/*
 * ViewPager that lets the current image take horizontal drags while it can still scroll that way,
 * so a page turn happens only after the image reaches its edge. mCurrentView must be set from
 * outside.
 */
package com.veldatia.view.touchgallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片浏览的ViewPager
 * 
 * mCurrentView是当前页的图片（由适配器的setPrimaryItem设置）；图片放大后还能横向移动时，
 * 手指先移动图片，移到边上才翻页。
 */
public class GalleryViewPager extends ViewPager {

	public ImageView mCurrentView;

	public GalleryViewPager(Context context) {
		super(context);
	}

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// A rightward drag, where dx > 0, asks whether the image can still scroll toward its left
		// edge. Returning true keeps the pager from taking the drag.
		if (mCurrentView != null && mCurrentView.canScrollHorizontally(-dx)) {
			return true;
		}
		return super.canScroll(v, checkV, dx, x, y);
	}
}
