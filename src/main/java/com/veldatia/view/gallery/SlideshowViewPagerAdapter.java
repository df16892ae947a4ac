/*
 * Pager adapter that builds one page per cursor row from a layout. It copies each listed column
 * into its paired view: ImageViews are resized and loaded through ImageLoader, and TextViews get
 * the text. Clicks report the page position and the live cursor to a listener. After swapCursor,
 * POSITION_NONE forces every page to be rebuilt on the next data change.
 */
package com.veldatia.view.gallery;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;

/**
 * 轮播图片Adapter（数据来自Cursor）
 * 
 * 每页用layout生成，from里各列的值填到to里对应的视图：ImageView按图片地址加载，TextView显示文字。
 * 图片大小为width x height。
 */
public class SlideshowViewPagerAdapter extends PagerAdapter {

	/**
	 * Weak reference so the adapter does not keep an activity alive. Once the context is cleared,
	 * mContext.get() returns null.
	 */
	protected WeakReference<Context> mContext;
	protected Cursor mCursor;
	protected DisplayImageOptions options;// 为null时用ImageLoader的默认设置
	protected int layout;
	protected String[] from;
	protected int[] to;
	protected int width;
	protected int height;
	protected SlideshowViewPagerClickListener viewPagerClickListener;

	public SlideshowViewPagerAdapter(Context context, Cursor c, DisplayImageOptions options, int layout,
			String[] from, int[] to, int width, int height, SlideshowViewPagerClickListener listener) {
		this.mContext = new WeakReference<Context>(context);
		this.mCursor = c;
		this.options = options;
		this.layout = layout;
		this.from = from;
		this.to = to;
		this.width = width;
		this.height = height;
		this.viewPagerClickListener = listener;
	}

	/**
	 * 换成新的Cursor，返回旧的
	 */
	public Cursor swapCursor(Cursor newCursor) {
		// Neither closes the old cursor nor calls notifyDataSetChanged; the caller owns both
		// steps.
		Cursor oldCursor = mCursor;
		mCursor = newCursor;
		return oldCursor;
	}

	@Override
	public int getCount() {
		// A null cursor shows zero pages.
		return mCursor == null ? 0 : mCursor.getCount();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * POSITION_NONE makes notifyDataSetChanged destroy and re-inflate every page, not only the
	 * ones that changed.
	 */
	@Override
	public int getItemPosition(Object object) {
		// 换了Cursor后所有页重新生成
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = LayoutInflater.from(mContext.get()).inflate(layout, container, false);
		// Pages map one-to-one to cursor rows. Moving the shared cursor here changes its position
		// for all other readers.
		mCursor.moveToPosition(position);
		// from[i] pairs with to[i] by index, so to must be at least as long as from.
		for (int i = 0; i < from.length; i++) {
			String value = mCursor.getString(mCursor.getColumnIndex(from[i]));
			View v = view.findViewById(to[i]);
			if (v instanceof ImageView) {
				// The layout params are overwritten with the fixed width and height before
				// loading, so the layout's own image size is ignored.
				ViewGroup.LayoutParams lp = v.getLayoutParams();
				lp.width = width;
				lp.height = height;
				ImageLoader.getInstance().displayImage(value, (ImageView) v, options);
			} else if (v instanceof TextView) {
				((TextView) v).setText(value);
			}
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mCursor is read at click time, so after a swap the listener gets the new cursor.
				// Its position is wherever the last instantiateItem left it, which is why the
				// listener must move it itself.
				viewPagerClickListener.onViewClick(v, position, mCursor);
			}
		});
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the View returned by instantiateItem, matched by identity in isViewFromObject.
		container.removeView((View) object);
	}

	/**
	 * 点击某页，cursor是当前的Cursor（调用方自己移到position）
	 */
	public interface SlideshowViewPagerClickListener {
		public void onViewClick(View view, int position, Cursor cursor);
	}
}
