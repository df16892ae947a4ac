/*
 * Lists hotel comments, one row each, with hotel name, score, text and time. Rows are inflated
 * from adapter_my_comment_list once and reused through the ViewHolder. getView reads the
 * HotelComment at the position and rewrites all four texts, so a recycled row shows nothing of its
 * previous comment. The comment's images are not shown here.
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
import com.veldatia.zhongjiale.bean.HotelComment;

import java.util.List;

/**
 * 我的点评列表：酒店名称、评分、点评内容、时间。点击整行看点评详情（含图片）。
 */
public class MyCommentAdapter extends BaseAdapter {
	private List<HotelComment> list;
	private Context context;

	public MyCommentAdapter(List<HotelComment> list, Context context) {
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
					R.layout.adapter_my_comment_list, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_hotel_name.setText(list.get(position).getHotelName());
		// The score is a string from HotelComment with the unit appended, so 4.5 becomes 4.5分. It
		// is shown as received, without rounding.
		viewHolder.tv_score.setText(list.get(position).getScore() + "分");
		viewHolder.tv_content.setText(list.get(position).getContent());
		viewHolder.tv_update_time.setText(list.get(position).getUpdateTime());
		return convertView;
	}

	class ViewHolder extends UIViewHolder {
		@FindViewById(R.id.tv_hotel_name)
		TextView tv_hotel_name;// 酒店名称
		@FindViewById(R.id.tv_score)
		TextView tv_score;// 评分
		@FindViewById(R.id.tv_content)
		TextView tv_content;// 点评内容
		@FindViewById(R.id.tv_update_time)
		TextView tv_update_time;// 点评时间

		public ViewHolder(View contentView) {
			super(contentView);
		}
	}
}
