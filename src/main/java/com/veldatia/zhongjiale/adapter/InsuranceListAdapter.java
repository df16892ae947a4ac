/*
 * Lists the insured persons of a hotel order, one row each, with a labelled name and identity
 * number. Rows are inflated once and reused through the ViewHolder, whose fields UIViewHolder
 * fills from the @FindViewById ids. getView only rewrites the two texts, so every value shown must
 * be set on each bind.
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
import com.veldatia.zhongjiale.bean.HotelOrderDetail;

import java.util.List;

/**
 * 酒店订单的保险信息：被保人姓名和身份证号
 */
public class InsuranceListAdapter extends BaseAdapter {
	private List<HotelOrderDetail.InsuranceInfo> list;
	private Context context;

	public InsuranceListAdapter(List<HotelOrderDetail.InsuranceInfo> list, Context context) {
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
					R.layout.adapter_insurance_list, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both texts are rewritten on every call, so a recycled row never keeps the previous
		// person's values. The label prefixes are fixed strings joined to whatever the getters
		// return.
		viewHolder.tv_name.setText("被保人：" + list.get(position).getUserName());
		viewHolder.tv_id_number.setText("身份证：" + list.get(position).getIDNumber());
		return convertView;
	}

	class ViewHolder extends UIViewHolder {
		@FindViewById(R.id.tv_name)
		TextView tv_name;// 被保人姓名
		@FindViewById(R.id.tv_id_number)
		TextView tv_id_number;// 身份证号

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
