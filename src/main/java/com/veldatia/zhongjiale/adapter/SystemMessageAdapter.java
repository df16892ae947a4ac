/*
 * Renders system messages as ListView rows, reusing recycled rows through a ViewHolder kept in
 * each row's tag. Each bind sets the title, content and time. It then takes the checkbox's
 * visibility from the item's state flag and its checked mark from the item's flag. The read status
 * sets the colours of all four text views.
 */
package com.veldatia.zhongjiale.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.response.MessageResult;

import java.util.List;

/**
*系统消息适配器
*/     
public class SystemMessageAdapter extends BaseAdapter {
	private List<MessageResult.SystemMessage> list;
	private Context context;
	public SystemMessageAdapter(List<MessageResult.SystemMessage> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MessageResult.SystemMessage getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// With no row to recycle, a row is inflated and its holder is stored as the tag; otherwise
		// the tagged holder is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_system_message, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_title.setText(list.get(position).getTitle());
		viewHolder.tv_content.setText(list.get(position).getContent());
		viewHolder.tv_create_time.setText(list.get(position).getCreateTime());
		// Each message decides its own checkbox visibility, so to show or hide every box the
		// caller must set the state on every item.
		if(list.get(position).isState()) {//显示删除框
			viewHolder.cb_content.setVisibility(View.VISIBLE);			
		}else {//隐藏
			viewHolder.cb_content.setVisibility(View.GONE);			
		}
		// Both branches set the mark explicitly so a recycled row never keeps a previous message's
		// tick.
		if(list.get(position).isFlag()) {//已经勾选
			viewHolder.cb_content.setChecked(true);
		}else {//未被勾选
			viewHolder.cb_content.setChecked(false);			
		}
		// Only status 1 gets the single read colour on all four texts; any other value gets the
		// unread set, which uses a different colour per view.
		if(list.get(position).getStatus() == 1) {//已读状态
			viewHolder.tv_title.setTextColor(Color.parseColor("#dedcda"));
			viewHolder.tv_create_time.setTextColor(Color.parseColor("#dedcda"));
			viewHolder.tv_content.setTextColor(Color.parseColor("#dedcda"));
			viewHolder.tv_detail.setTextColor(Color.parseColor("#dedcda"));
		}else {//未读状态
			viewHolder.tv_title.setTextColor(Color.parseColor("#454545"));
			viewHolder.tv_create_time.setTextColor(Color.parseColor("#858585"));
			viewHolder.tv_content.setTextColor(Color.parseColor("#717272"));
			viewHolder.tv_detail.setTextColor(Color.parseColor("#717272"));
		}
		return convertView;
	}

	/**
	 * The annotated fields pair each view in the row with its layout id.
	 */
	class ViewHolder extends UIViewHolder {

		public ViewHolder(View contentView) {
			super(contentView);
		}
		@FindViewById(R.id.tv_title)//消息标题
		TextView tv_title;
		@FindViewById(R.id.tv_create_time)//消息时间
		TextView tv_create_time;
		@FindViewById(R.id.tv_content)//消息内容
		TextView tv_content;
		@FindViewById(R.id.cb_content)//复选框
		CheckBox cb_content;
		@FindViewById(R.id.tv_detail)//查看详情
		TextView tv_detail;
		@FindViewById(R.id.ll_move)//移动区域
		View ll_move;
	}
}
