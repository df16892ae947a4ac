/*
 * Shows filter options as cells whose text is each map's name entry and whose background marks
 * selection. The adapter only reads the maps, so a change to isselect shows once the grid rebinds,
 * for example after notifyDataSetChanged.
 */
package com.veldatia.zhongjiale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;

import java.util.List;
import java.util.Map;

/**
 * 筛选项表格：每项显示 "name"，"isselect" 为 true 时显示选中背景
 */
public class PriceListAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> list;

	public PriceListAdapter(Context context, List<Map<String, Object>> list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// There is no ViewHolder, so the text view is looked up again on every bind.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_rule_item, null);
		}
		TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
		// A missing or non-Boolean isselect counts as unselected. Both branches set the
		// background, so a reused cell drops its old state.
		if (Boolean.TRUE.equals(list.get(position).get("isselect"))) {
			tv_content.setBackgroundResource(R.drawable.bg_hotel_shaixuan_item_select);
		} else {
			tv_content.setBackgroundResource(R.drawable.bg_hotel_shaixuan_item_unselect);
		}
		tv_content.setText(list.get(position).get("name").toString());
		return convertView;
	}
}
