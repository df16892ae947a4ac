/*
 * Pages through a list of image addresses, one full-size ImageView per page. instantiateItem
 * creates the view, starts the ImageLoader download into it, adds it to the pager and returns the
 * view itself as the page key. Because the key is the view, isViewFromObject compares by identity
 * and destroyItem can remove the key as a view.
 */
package com.veldatia.zhongjiale.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 图片地址列表的ViewPager适配器，每页一张图片
 *
 */
public class ImagePagerAdapter extends PagerAdapter {
	protected Context mContext;
	protected List<String> list;// 图片地址

	public ImagePagerAdapter(Context context, List<String> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ImageLoader.getInstance().displayImage(list.get(position), imageView);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
