/*
 * Lists nearby places such as food, play and shopping spots, each with a picture, name,
 * introduction and price. getView binds one LiveService to a reused row. Name and intro are always
 * set, and the price view is shown or hidden by isIsplay. The picture is reset to the placeholder
 * before the shared ImageLoader starts loading the first address of the preview string. The
 * adapter only reads the caller's list.
 */
package com.veldatia.zhongjiale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.response.LiveService;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

/**
 * 酒店周边（美食、游玩、购物）列表：图片、名称、简介、价格。游玩类不显示价格。
 */
public class LiveServiceAdapter extends BaseAdapter {
	private List<LiveService> list;
	private Context context;

	public LiveServiceAdapter(List<LiveService> list, Context context) {
		this.list = list;
		this.context = context;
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
					R.layout.adapter_live_service, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		LiveService liveService = list.get(position);
		viewHolder.tv_name.setText(liveService.getName());
		viewHolder.tv_intro.setText(liveService.getIntro());
		// Play items have no price, as on their detail page. Both branches set the visibility,
		// because a recycled row may come from the other kind.
		if (liveService.isIsplay()) {
			viewHolder.tv_price.setVisibility(View.GONE);
		} else {
			viewHolder.tv_price.setVisibility(View.VISIBLE);
			// The price is formatted by NSStringUtility and prefixed with the yuan sign. It is set
			// only in the visible branch, since a hidden view needs no text.
			viewHolder.tv_price.setText("￥" + NSStringUtility.formatPriceToString(liveService.getPrice()));
		}
		// Resetting before the asynchronous load keeps a recycled row from showing another place's
		// picture until the new one arrives.
		viewHolder.iv_content.setImageResource(R.drawable.default_image_160_160);
		// Options are built anew for each row. A failed load or an empty address falls back to the
		// same placeholder, and results are cached in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.default_image_160_160)
				.showImageForEmptyUri(R.drawable.default_image_160_160)
				.cacheInMemory().cacheOnDisc()
				.displayer(new SimpleBitmapDisplayer()).build();
		// previewURL may hold several URLs; only the first is shown.
		ImageLoader.getInstance().displayImage(
				NSStringUtility.getFirstImageUrl(liveService.getPreviewURL()),
				viewHolder.iv_content, options);
		return convertView;
	}

	class ViewHolder extends UIViewHolder {
		@FindViewById(R.id.iv_content)
		ImageView iv_content;// 图片
		@FindViewById(R.id.tv_name)
		TextView tv_name;// 名称
		@FindViewById(R.id.tv_intro)
		TextView tv_intro;// 简介
		@FindViewById(R.id.tv_price)
		TextView tv_price;// 价格

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
