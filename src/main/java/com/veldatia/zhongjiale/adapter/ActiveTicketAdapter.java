/*
 * Binds a list of string maps to ticket rows: each map's "name" entry is the row text, and its
 * "flag" entry picks the selected or normal background. The caller keeps the list, so a changed
 * flag shows up once the rows are drawn again.
 */
package com.veldatia.zhongjiale.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;

import java.util.List;
import java.util.Map;

public class ActiveTicketAdapter extends BaseAdapter {
	private List<Map<String, String>> list_all;
	private Context context;

	@Override
	public int getCount() {
		return list_all.size();
	}

	public ActiveTicketAdapter(List<Map<String, String>> list_all,
			Context context) {
		this.list_all = list_all;
		this.context = context;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is passed in. A reused view keeps its old
		// text and background until the lines below overwrite both.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_active_ticket, null);
		}

		TextView tv_content = (TextView) convertView
				.findViewById(R.id.tv_content);
		tv_content.setText(list_all.get(position).get("name"));
		// Only the exact string "true" selects. A missing flag, "TRUE" or any other value falls to
		// the normal background.
		if ("true".equals(list_all.get(position).get("flag"))) {
			tv_content
					.setBackgroundResource(R.drawable.bg_button_active_detaile_item_select);
		} else {
			tv_content
					.setBackgroundResource(R.drawable.bg_button_active_detaile_item_normal);
		}
		return convertView;
	}

}
