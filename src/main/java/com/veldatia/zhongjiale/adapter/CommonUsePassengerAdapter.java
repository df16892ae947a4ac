/*
 * Shows common passengers from a list of string maps, one row per map. The list is held by
 * reference, so the caller changes it and then calls notifyDataSetChanged to refresh the rows.
 */
package com.veldatia.zhongjiale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;

import java.util.List;
import java.util.Map;

/**
 * 常用旅客列表：姓名和身份证号（map的userName和IDNumber）
 */
public class CommonUsePassengerAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list_all;

	public CommonUsePassengerAdapter(Context context, List<Map<String, String>> list_all) {
		this.context = context;
		this.list_all = list_all;
	}

	@Override
	public int getCount() {
		return list_all.size();
	}

	@Override
	public Object getItem(int position) {
		return list_all.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row gets its ViewHolder stored in the tag; a recycled row reuses that holder
		// instead of looking up the two TextViews again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_common_use_passenger, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_name.setText(list_all.get(position).get("userName"));
		viewHolder.tv_id_number.setText(list_all.get(position).get("IDNumber"));
		return convertView;
	}

	/**
	 * Holder for the name and ID number views, bound by the ids in the annotations.
	 */
	class ViewHolder extends UIViewHolder {
		@FindViewById(R.id.tv_name)
		TextView tv_name;// 姓名
		@FindViewById(R.id.tv_id_number)
		TextView tv_id_number;// 身份证号

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
