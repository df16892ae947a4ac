/*
 * Lists coupon activities, each with a full-width picture and a name. Each new row sizes its
 * picture from the screen width. Every bind loads only the first URL in MobileImgURL through the
 * shared ImageLoader, and a default picture shows when loading fails or no URL is found.
 */
package com.veldatia.zhongjiale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.Coupon;
import com.veldatia.zhongjiale.utils.AppSetting;
import com.veldatia.zhongjiale.utils.NSStringUtility;

import java.util.List;

/**
 * 优惠券活动列表：活动图片和名称
 */
public class CouponAdapter extends BaseAdapter {
	private List<Coupon> list;
	private Context context;

	public CouponAdapter(List<Coupon> list, Context context) {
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
					R.layout.adapter_coupon_list, null);
			viewHolder = new ViewHolder(convertView);
			// The picture is a third as high as the screen is wide, like the activity list.
			int width = AppSetting.getInstance().getScreenWidth(context);
			// On a 1080-pixel screen the picture is 1080 by 360; integer division drops the
			// remainder, so 1000 gives 333.
			viewHolder.iv_content.setLayoutParams(new LinearLayout.LayoutParams(
					width, width / 3));
			// The holder is saved only for new rows; recycled rows keep both the holder and the
			// picture size set above.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_name.setText(list.get(position).getName());
		// MobileImgURL may hold several URLs; only the first is shown.
		String url = NSStringUtility.getFirstImageUrl(list.get(position).getMobileImgURL());
		// The options are rebuilt on every bind. They cache the decoded picture in memory and on
		// disc, so scrolling back to a row need not download it again.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.default_image_600_200)
				.showImageForEmptyUri(R.drawable.default_image_600_200)
				.cacheInMemory().cacheOnDisc()
				.displayer(new SimpleBitmapDisplayer()).build();
		ImageLoader.getInstance().displayImage(url, viewHolder.iv_content, options);
		return convertView;
	}

	class ViewHolder extends UIViewHolder {
		@FindViewById(R.id.iv_content)
		ImageView iv_content;// 活动图片
		@FindViewById(R.id.tv_name)
		TextView tv_name;// 活动名称

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
