/*
 * Lists one guest slot per room on the booking page. getView numbers each row from its position.
 * By the CheckinPerson flag, it either shows the chosen guest's name and identity number in the
 * select color, or a prompt in the hint color with the number cleared. Both branches set text and
 * color, so a recycled row carries nothing over.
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
import com.veldatia.zhongjiale.response.CheckinPerson;

import java.util.List;

/**
 * 预订页的入住人列表：每间房一行。已选入住人（flag为true）显示姓名和身份证号，否则提示选择。
 */
public class ReserveRoomContactAdapter extends BaseAdapter {
	private List<CheckinPerson> list;
	private Context context;
	/**
	 * These are opaque ARGB text colors: selectColor for a chosen guest's name, hintColor for the
	 * prompt.
	 */
	private int selectColor = 0xff333333;
	private int hintColor = 0xff9e9e9e;

	public ReserveRoomContactAdapter(List<CheckinPerson> list, Context context) {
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
					R.layout.adapter_room_contact_list, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Rooms are numbered from 1: "房间1", "房间2" ...
		viewHolder.tv_title.setText("房间" + (position + 1));
		if (list.get(position).isFlag()) {
			viewHolder.tv_name.setText(list.get(position).getUserName());
			viewHolder.tv_name.setTextColor(selectColor);
			viewHolder.tv_id_number.setText(list.get(position).getIDNumber());
		} else {
			viewHolder.tv_name.setText("请选择入住人");
			viewHolder.tv_name.setTextColor(hintColor);
			// Clearing the number matters when the row is recycled from a room that had a guest.
			viewHolder.tv_id_number.setText("");
		}
		return convertView;
	}

	class ViewHolder extends UIViewHolder {
		@FindViewById(R.id.tv_title)
		TextView tv_title;// 房间序号
		@FindViewById(R.id.tv_name)
		TextView tv_name;// 入住人姓名
		@FindViewById(R.id.tv_id_number)
		TextView tv_id_number;// 身份证号

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
