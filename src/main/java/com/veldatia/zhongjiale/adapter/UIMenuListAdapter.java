/*
 * Lists the room charge per night, one row per RoomEveryDayInfo, with its booking date and the
 * formatted price followed by the room count. The room count is fixed at construction and applies
 * to every row. The text shows the multiplication, but the product is not computed.
 */
package com.veldatia.zhongjiale.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.response.RoomEveryDayInfo;
import com.veldatia.zhongjiale.utils.NSStringUtility;

import java.util.List;

/**
 * 房费明细：每天一行，日期和当日价格×房间数
 */
public class UIMenuListAdapter extends BaseAdapter {
	private List<RoomEveryDayInfo> list;
	private Activity context;
	/**
	 * Only displayed after the multiplication sign. There is no setter, so changing it needs a new
	 * adapter.
	 */
	private int roomCount;// 房间数

	public UIMenuListAdapter(List<RoomEveryDayInfo> list, Activity context, int roomCount) {
		this.list = list;
		this.context = context;
		this.roomCount = roomCount;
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
					R.layout.adapter_hotel_menu_list, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The date string is shown as the bean returns it, without parsing.
		viewHolder.tv_date.setText(list.get(position).getBookDate());
		// For example 288.0 a night for 2 rooms gives "288×2".
		viewHolder.tv_price.setText(NSStringUtility.formatPriceToString(list
				.get(position).getPrice()) + "×" + roomCount);
		return convertView;
	}

	class ViewHolder extends UIViewHolder {
		@FindViewById(R.id.tv_date)
		TextView tv_date;// 日期
		@FindViewById(R.id.tv_price)
		TextView tv_price;// 价格

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
