/*
 * Shows a wallet of coupons as ListView rows, reusing rows through a ViewHolder kept in each row's
 * tag. The coupon type decides the face-value and threshold text. The code and expiry are always
 * written. The coupon's state picks the status icon and the text colour.
 */
package com.veldatia.zhongjiale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.bean.TicketWallet;

import java.util.List;

/**
 * 卡券钱包列表适配器
 */
public class TicketWalletAdapter extends BaseAdapter {
	private Context context;
	private List<TicketWallet> list;

	public TicketWalletAdapter(List<TicketWallet> list, Context context) {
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
		// All rows report id 0, so the id does not identify a coupon.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_ticket_wallet_list, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Type 1 shows the free-coupon text and blanks the threshold, so a recycled cash-coupon
		// row loses its old text. Any other type is treated as cash, e.g. price 20 and limit 100
		// give "20元现金券" and "(满100元可使用)".
		if (list.get(position).getType() == 1) {
			viewHolder.tv_price.setText("免费券");
			viewHolder.tv_limit_price.setText("");
		} else {
			viewHolder.tv_price.setText(list.get(position).getPrice() + "元现金券");
			viewHolder.tv_limit_price.setText("(满"
					+ list.get(position).getLimitPrice() + "元可使用)");
		}
		viewHolder.tv_item_code
				.setText("号码：" + list.get(position).getItemCode());
		viewHolder.tv_end_time.setText("过期时间:"
				+ list.get(position).getEndTime());
		// States 1 and 2 share the same colour and differ only by icon. Any state other than 0, 1
		// or 2 leaves the icon and colours as the recycled row last had them.
		switch (list.get(position).getState()) {
		case 0:
			viewHolder.iv_content
					.setImageResource(R.drawable.image_ticket_wallet_can_use);
			viewHolder.tv_limit_price.setTextColor(0xFFFE7C6E);
			viewHolder.tv_price.setTextColor(0xFFFE7C6E);
			
			break;
		case 1:
			viewHolder.iv_content
					.setImageResource(R.drawable.image_ticket_wallet_has_use);
			viewHolder.tv_limit_price.setTextColor(0xFF7A7979);
			viewHolder.tv_price.setTextColor(0xFF7A7979);
			break;
		case 2:
			viewHolder.iv_content
					.setImageResource(R.drawable.image_ticket_wallet_out_of_date);
			viewHolder.tv_limit_price.setTextColor(0xFF7A7979);
			viewHolder.tv_price.setTextColor(0xFF7A7979);
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * The fields are bound by layout id; the inline comments give what each view shows.
	 */
	class ViewHolder extends UIViewHolder {

		@FindViewById(R.id.iv_content)
		ImageView iv_content;//卡券状态指示图标
		@FindViewById(R.id.tv_price)
		TextView tv_price;//卡券面值
		@FindViewById(R.id.tv_limit_price)
		TextView tv_limit_price;//卡券使用最小门槛
		@FindViewById(R.id.tv_item_code)
		TextView tv_item_code;//卡券号码
		@FindViewById(R.id.tv_end_time)
		TextView tv_end_time;//卡券有效期限

		public ViewHolder(View contentView) {
			super(contentView);

		}
	}

}
