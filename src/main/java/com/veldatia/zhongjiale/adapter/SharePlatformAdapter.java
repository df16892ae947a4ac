/*
 * Fills the share panel grid with one cell per platform, each with an icon and a name. images and
 * names are parallel arrays read by position, so an entry added to one must be added to the other
 * at the same index. getItem returns the platform name.
 */
package com.veldatia.zhongjiale.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;

/**
 * 分享平台。顺序与UIShareAppPopupWindow的点击处理一致：微信、朋友圈、新浪微博、QQ、QQ空间、复制链接
 */
public class SharePlatformAdapter extends BaseAdapter {
	private Activity context;
	/**
	 * There are six icons, matching names one to one: index 0 is the first platform and index 5
	 * the last.
	 */
	private int[] images = { R.drawable.ic_zjl_wexin_share,
			R.drawable.ic_zjl_circle_share, R.drawable.ic_zjl_weibo_share,
			R.drawable.ic_zjl_qq_share, R.drawable.ic_zjl_zone_share,
			R.drawable.ic_zjl_copy_share };
	private String[] names = { "微信", "朋友圈", "新浪微博", "QQ", "QQ空间", "复制链接" };

	public SharePlatformAdapter(Activity context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count follows names, so images must be at least as long for getView to find an icon
		// for each position.
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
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
					R.layout.adapter_share_platform, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.iv_icon.setImageResource(images[position]);
		viewHolder.tv_name.setText(names[position]);
		return convertView;
	}

	class ViewHolder extends UIViewHolder {
		@FindViewById(R.id.iv_icon)
		ImageView iv_icon;// 平台图标
		@FindViewById(R.id.tv_name)
		TextView tv_name;// 平台名称

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
