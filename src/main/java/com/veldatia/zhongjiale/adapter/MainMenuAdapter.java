/*
 * Fills the home page shortcut grid. Each cell pairs a fixed icon with a menu name read from the
 * configuration that AppSetting returns. Icons are picked by position from images and names by
 * position from list_menu, so the two must stay in the same order. The number of cells follows the
 * configuration.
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
import com.veldatia.zhongjiale.utils.AppSetting;

import java.util.List;
import java.util.Map;

/**
 * 首页快捷菜单，名称来自AppSetting的菜单配置。顺序与HomePageFragment的点击处理一致
 */
public class MainMenuAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Holds six icons, so the configuration may list at most six entries. Index i here is the icon
	 * for configuration entry i.
	 */
	private int[] images = { R.drawable.ic_main_activity_menu_0,
			R.drawable.ic_main_activity_menu_1,
			R.drawable.ic_main_activity_menu_2,
			R.drawable.ic_main_activity_menu_3,
			R.drawable.ic_main_activity_menu_4,
			R.drawable.ic_main_activity_menu_5 };
	private List<Map<String, Object>> list_menu;

	public MainMenuAdapter(Context context) {
		this.context = context;
		// The configuration is read once at construction, so later changes need a new adapter.
		this.list_menu = AppSetting.getInstance().getMenuBarConfiguration(context);
	}

	@Override
	public int getCount() {
		return list_menu.size();
	}

	@Override
	public Object getItem(int position) {
		return list_menu.get(position);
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
		// Each map must hold a non-null menuName, since toString is called on it directly.
		viewHolder.tv_menu_name.setText(list_menu.get(position).get("menuName").toString());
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
