/*
 * Lists an order's verification codes, one row per code with its state name. Outside callers
 * always get the adapter_auth_code layout, while the protected constructor lets a subclass reuse
 * the same binding with another row layout.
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
import com.veldatia.zhongjiale.bean.ActiveOrderDetail;

import java.util.List;

/**
 * 活动订单详情中的验证码列表：验证码和使用状态
 */
public class AuthCodeAdapter extends BaseAdapter {
	private Context context;
	protected List<ActiveOrderDetail.DetailObj.Detail> list;
	private int layout;

	public AuthCodeAdapter(Context context, List<ActiveOrderDetail.DetailObj.Detail> list) {
		this(context, list, R.layout.adapter_auth_code);
	}

	/** 以指定的行布局显示验证码 */
	protected AuthCodeAdapter(Context context, List<ActiveOrderDetail.DetailObj.Detail> list, int layout) {
		this.context = context;
		this.list = list;
		this.layout = layout;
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
		// Each inflated row keeps its ViewHolder in the tag, so a recycled row skips the id
		// lookups; this works because every row uses the single layout given to the constructor.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// For example "验证码：12345678" and "未使用".
		viewHolder.tv_item_code.setText("验证码：" + list.get(position).getCode());
		viewHolder.tv_state_name.setText(list.get(position).getStateName());
		return convertView;
	}

	/**
	 * The fields carry the ids of the two row views, and the constructor passes the row to
	 * UIViewHolder.
	 */
	class ViewHolder extends UIViewHolder {
		@FindViewById(R.id.tv_item_code)
		TextView tv_item_code;// 验证码
		@FindViewById(R.id.tv_state_name)
		TextView tv_state_name;// 使用状态

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
