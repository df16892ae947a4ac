/*
 * Shows the coupons a user can pick, one row per AvailableCoupon. Each row holds a description, a
 * price label, the expiry time, the coupon code and a checkbox mirroring the coupon's flag. Rows
 * reuse a ViewHolder kept in the view's tag.
 */
package com.veldatia.zhongjiale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.response.AvailableCoupon;

import java.util.List;

public class AvailableCouponListAdapter extends BaseAdapter {
	private Context context;
	private List<AvailableCoupon> list;

	public AvailableCouponListAdapter(List<AvailableCoupon> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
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

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_available_coupon_list, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Type 1 is shown as a free coupon with no amount, and any other type is shown as a cash
		// coupon. For example, price 10 and limit price 100 give "10元现金券(满100元可使用)" and a price
		// label of "10元".
		if (list.get(position).getType() == 1) {
			String desc = "免费券";
			viewHolder.tv_desc.setText(desc);
			viewHolder.tv_price.setText("免费券");

		} else {
			String desc = list.get(position).getPrice() + "元现金券" + "(满" + list.get(position).getLimitPrice() + "元可使用)";
			viewHolder.tv_desc.setText(desc);
			viewHolder.tv_price.setText(list.get(position).getPrice() + "元");
		}

		viewHolder.tv_time.setText("过期时间:" + list.get(position).getEndTime());
		viewHolder.tv_number.setText("优惠码:" + list.get(position).getItemCode());
		// The checkbox is set both ways because a recycled row would otherwise keep the previous
		// coupon's checked state. It only displays the flag; nothing here writes a tap back to the
		// coupon.
		if (list.get(position).isFlag()) {
			viewHolder.cb_content.setChecked(true);
		}else{
			viewHolder.cb_content.setChecked(false);
		}
		return convertView;
	}

	class ViewHolder extends UIViewHolder {

		@FindViewById(R.id.tv_desc)
		TextView tv_desc;
		@FindViewById(R.id.tv_time)
		TextView tv_time;
		@FindViewById(R.id.tv_number)
		TextView tv_number;
		@FindViewById(R.id.tv_price)
		TextView tv_price;
		@FindViewById(R.id.cb_content)
		CheckBox cb_content;

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}

}
