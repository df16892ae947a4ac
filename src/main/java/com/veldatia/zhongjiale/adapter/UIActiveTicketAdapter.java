/*
 * Shows the ticket kinds of an activity in a grid. Each cell shows the ticket's name, with a
 * highlighted background when its flag is true. Selection lives in the Detail objects, not in the
 * adapter, so a changed flag shows after the grid rebinds.
 */
package com.veldatia.zhongjiale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.response.ActiveDetail;

import java.util.List;

/**
 * 活动票种网格（ActiveTicketAdapter按ActiveDetail.Detail改写）：显示票种名称，选中的票种（flag为true）高亮
 */
public class UIActiveTicketAdapter extends BaseAdapter {
	private List<ActiveDetail.Detail> list_all;
	private Context context;

	public UIActiveTicketAdapter(List<ActiveDetail.Detail> list_all,
			Context context) {
		this.list_all = list_all;
		this.context = context;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_active_ticket, null);
		}

		// Without a ViewHolder the text view is looked up on every bind, and the layout must
		// contain tv_content.
		TextView tv_content = (TextView) convertView
				.findViewById(R.id.tv_content);
		tv_content.setText(list_all.get(position).getName());
		// Both branches set a background because a recycled cell may still carry the previous
		// cell's highlight.
		if (list_all.get(position).isFlag()) {
			tv_content
					.setBackgroundResource(R.drawable.bg_button_active_detaile_item_select);
		} else {
			tv_content
					.setBackgroundResource(R.drawable.bg_button_active_detaile_item_normal);
		}
		return convertView;
	}

}
