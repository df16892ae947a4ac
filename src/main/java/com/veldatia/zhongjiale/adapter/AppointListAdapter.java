/*
 * Lists appointment records. Each row shows the record ID as an appointment number, the state
 * name, the item name, a ￥-prefixed formatted price and the creation time, all read from the
 * AppointDetail at that position. Rows are recycled through a ViewHolder kept in the view's tag,
 * and every field is rewritten on each bind so nothing from a previous record remains.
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
import com.veldatia.zhongjiale.response.AppointList;
import com.veldatia.zhongjiale.utils.NSStringUtility;

import java.util.List;

public class AppointListAdapter extends BaseAdapter {

	private List<AppointList.AppointDetail> list_all;
	private Context context;

	public AppointListAdapter(List<AppointList.AppointDetail> list_all, Context context) {
		this.list_all = list_all;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list_all.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// A new row gets its holder stored as the tag. A recycled row is cast straight back to
		// ViewHolder, so only rows inflated here may be passed back in.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_appointment_list, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_order_id.setText("预约单号：" + list_all.get(position).getRecordID());
		viewHolder.tv_state_name.setText(list_all.get(position).getStateName());
		viewHolder.tv_item_name.setText(list_all.get(position).getItemName());
		// The price is turned into text by concatenation, formatted by
		// NSStringUtility.formatPrice, and then given the ￥ sign.
		viewHolder.tv_price.setText("￥" + NSStringUtility.formatPrice(list_all.get(position).getPrice() + ""));
		viewHolder.tv_create_time.setText(list_all.get(position).getCreateTime());

		return convertView;
	}

	class ViewHolder extends UIViewHolder {
		@FindViewById(R.id.tv_order_id)
		TextView tv_order_id;
		@FindViewById(R.id.tv_state_name)
		TextView tv_state_name;
		@FindViewById(R.id.tv_item_name)
		TextView tv_item_name;
		@FindViewById(R.id.tv_price)
		TextView tv_price;
		@FindViewById(R.id.tv_create_time)
		TextView tv_create_time;

		public ViewHolder(View contentView) {
			super(contentView);
		}

	}

}
