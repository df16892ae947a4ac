/*
 * Supplies the image pages of a ViewPager slideshow. instantiateItem reuses a page view cached per
 * position or inflates one, then loads that position's URL into it. It adds the page to the pager
 * and wires a click that reports the position to an optional listener. destroyItem clears the
 * child image drawables and removes the page. Because getItemPosition returns POSITION_NONE, the
 * pager drops and rebuilds every page after notifyDataSetChanged.
 */
package com.veldatia.zhongjiale.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veldatia.zhongjiale.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 轮播图片Adapter
 * 
 */
public class UISlideshowViewPagerAdapter extends PagerAdapter {
	/**
	 * The Context is held weakly so the adapter does not keep it alive; it is only dereferenced
	 * when a page has to be inflated.
	 */
	private WeakReference<Context> context;//上下文
	private List<String> list_all;//url列表
	/**
	 * Page views keyed by position. An entry is added on first inflation and reused by later
	 * instantiateItem calls for that position, even after destroyItem has removed the view from
	 * the pager.
	 */
	private HashMap<Integer, View> mHashMap;

	@Override
	public int getCount() {
		return list_all.size();
	}

	public UISlideshowViewPagerAdapter(Context ct, List<String> list_all) {
		this.context = new WeakReference<Context>(ct);
		this.list_all = list_all;
		mHashMap = new HashMap<Integer, View>();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(View viewPager, int pos, Object object) {

		View view = (View) object;
		 // Only direct ImageView children are cleared; nested ones are not reached by this loop.
		 if (view instanceof ViewGroup) {
			 ViewGroup group = (ViewGroup) view;
			 int count = group.getChildCount();
			 for (int i = 0; i < count; i++) {
				View v = group.getChildAt(i);
				if (v instanceof ImageView) {
					((ImageView)v).setImageDrawable(null);// 释放掉ImageView的引用
				}
			}
		 }
		((ViewPager) viewPager).removeView(view);
		
	}

	@Override
	public Object instantiateItem(View viewPager, final int position) {
		View view = null;
		// A cached view is reused as it is, skipping inflation, but its image is still reloaded
		// below.
		if (mHashMap.containsKey(position)) {
			view = mHashMap.get(position);
		} else {
			if (context != null) {
				LayoutInflater inflater = (LayoutInflater)context
						.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater
						.inflate(R.layout.adapter_ui_slideshow_viewpager,
								null);
				mHashMap.put(position, view);
			}
		}
		ImageView iv_content = (ImageView) view
				.findViewById(R.id.iv_content);
		// The URL is looked up by position on every instantiation, so list_all must have an entry
		// for each position the pager asks for.
		String url = list_all.get(position);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.default_image_600_400)
				.showImageForEmptyUri(R.drawable.default_image_600_400)
				.showStubImage(R.drawable.default_image_600_400)
				.cacheInMemory()
				.cacheOnDisc()
				.displayer(new SimpleBitmapDisplayer()).build();
		ImageLoader.getInstance().displayImage(url, iv_content , options);
		((ViewPager) viewPager).addView(view);
		// The listener captures this page's position, so a click reports the index the page was
		// created for.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != viewPagerClickListener) {
					viewPagerClickListener.onViewClick(v, position);
				}
			}
		});
		return view;
	}

	/**
	 * This field is protected and has no setter here, so it is assigned by a subclass or code in
	 * the same package; while it is null, page clicks do nothing.
	 */
	protected UISlideshowViewPagerClickListener viewPagerClickListener;

	public interface UISlideshowViewPagerClickListener {
		public void onViewClick(View v, int pos);
	}


}
