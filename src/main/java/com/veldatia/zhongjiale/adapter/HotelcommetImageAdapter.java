/*
 * Shows the pictures of one hotel comment in a grid, one cell per image address. The constructor
 * turns the address string into a list once. getView reuses an inflated cell through its
 * ViewHolder, resets it to the default picture and hands the address to the shared ImageLoader,
 * which loads it asynchronously with memory and disk caching.
 */
package com.veldatia.zhongjiale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

/**
 * 点评图片网格：imgList是逗号分隔的图片地址
 */
public class HotelcommetImageAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;

	/**
	 * An empty or null imgList gives an empty grid.
	 */
	public HotelcommetImageAdapter(Context context, String imgList) {
		this.context = context;
		// The list is built once here, so a later change to the comment's image string does not
		// reach the grid unless a new adapter is made.
		this.list = NSStringUtility.imageListToListString(imgList);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_hotel_commet_image, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Reset first so a recycled cell does not show the previous picture while loading.
		viewHolder.iv_content.setImageResource(R.drawable.default_image_160_160);
		// The same default picture covers a failed load and an empty address, so such cells show
		// the placeholder rather than nothing.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.default_image_160_160)
				.showImageForEmptyUri(R.drawable.default_image_160_160)
				.cacheInMemory().cacheOnDisc()
				.displayer(new SimpleBitmapDisplayer()).build();
		ImageLoader.getInstance().displayImage(list.get(position),
				viewHolder.iv_content, options);
		return convertView;
	}

	class ViewHolder extends UIViewHolder {
		@FindViewById(R.id.iv_content)
		ImageView iv_content;// 点评图片

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
