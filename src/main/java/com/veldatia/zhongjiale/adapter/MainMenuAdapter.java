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

/**
 * 首页快捷菜单。顺序与HomePageFragment的点击处理一致：附近酒店、美食、美景入住、热门推荐、优惠券、交通
 */
public class MainMenuAdapter extends BaseAdapter {
	private Context context;
	private int[] images = { R.drawable.ic_main_activity_menu_0,
			R.drawable.ic_main_activity_menu_1,
			R.drawable.ic_main_activity_menu_2,
			R.drawable.ic_main_activity_menu_3,
			R.drawable.ic_main_activity_menu_4,
			R.drawable.ic_main_activity_menu_5 };
	private String[] names = { "附近酒店", "美食推荐", "美景入住", "热门推荐", "优惠券", "交通" };

	public MainMenuAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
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
					R.layout.adapter_menu_bar, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.iv_menu_image.setImageResource(images[position]);
		viewHolder.tv_menu_name.setText(names[position]);
		return convertView;
	}

	class ViewHolder extends UIViewHolder {
		@FindViewById(R.id.iv_menu_image)
		ImageView iv_menu_image;// 菜单图标
		@FindViewById(R.id.tv_menu_name)
		TextView tv_menu_name;// 菜单名称

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
