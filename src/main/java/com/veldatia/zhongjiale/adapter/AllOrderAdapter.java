/*
 * Renders a mixed list of hotel and activity orders. Each order's type (1 hotel, 2 activity) picks
 * the layout, which is filled from the order and from the first entry of its detail list.
 * buttonHotelState or buttonActiveState reveals the buttons for the order's state and attaches
 * their handlers. A pay tap builds a serializable order object and starts the matching pay screen,
 * and a hotel comment tap starts EvaluateActivity. Delete and cancel taps go to the
 * OrderOperateListener the host registers. Handlers look the order up by position when tapped, so
 * they read the list as it is at that moment.
 */
package com.veldatia.zhongjiale.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.EvaluateActivity;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.beans.transmit.ToCommentActivity;
import com.veldatia.zhongjiale.beans.transmit.ToPayActiveOrderActivity;
import com.veldatia.zhongjiale.hotelfiltrate.HotelDetail;
import com.veldatia.zhongjiale.hotelfiltrate.HotelDetail.RoomInfo;
import com.veldatia.zhongjiale.pay.PayActiveOrderActivity;
import com.veldatia.zhongjiale.pay.PayHotelOrderActivity;
import com.veldatia.zhongjiale.request.HotelOrder;
import com.veldatia.zhongjiale.response.OrderListResult.AllOrderList;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.NSTimeUtility;

import java.util.List;

public class AllOrderAdapter extends BaseAdapter {
	private List<AllOrderList> list_all;
	private Context context;
	/**
	 * Receives delete and cancel taps. While it is null, those taps do nothing.
	 */
	private OrderOperateListener orderOperateListener;

	/**
	 * Replaces any earlier listener. Passing null turns delete and cancel taps into no-ops.
	 */
	public void setOrderOperateListener(OrderOperateListener orderOperateListener) {
		this.orderOperateListener = orderOperateListener;
	}

	/**
	 * The adapter only reports which order was tapped; the host decides what deleting or
	 * cancelling means.
	 */
	public interface OrderOperateListener {
		void delete(AllOrderList order);

		void cancel(AllOrderList order);
	}

	@Override
	public int getCount() {
		return list_all.size();
	}

	public AllOrderAdapter(List<AllOrderList> list_all, Context context) {
		this.list_all = list_all;
		this.context = context;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The type alone chooses the layout. A type other than 1 or 2 matches neither branch.
		int ordertype = list_all.get(position).getOrderType();

		if (ordertype == 1) {// 酒店
			// A fresh hotel row is inflated for each bind, so its buttons start with the
			// visibility set in the layout. buttonHotelState only ever makes buttons visible and
			// never hides them, so a recycled row would keep another state's buttons.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_order_list_hotel, null);
			HotelViewHolder viewHolder = new HotelViewHolder(convertView);
			viewHolder.tv_create_time.setText(list_all.get(position).getCreateTime());
			viewHolder.tv_price.setText(NSStringUtility.formatPrice(list_all.get(position).getTotalAmount() + ""));
			viewHolder.tv_state.setText(list_all.get(position).getStateName());
			viewHolder.tv_hotel_name.setText(list_all.get(position).getHotelName());
			// Captured as finals so the comment payload built below can use them.
			final String hotelName = list_all.get(position).getHotelName();
			final String orderID = list_all.get(position).getOrderID();
			// Only state 1 gets a pay handler. At tap time it re-reads the order by position and
			// takes check-in time, check-out time, room name and room count from detail entry 0.
			if (list_all.get(position).getState() == 1) {
				viewHolder.tv_to_pay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The total amount fills both totalAmount and payMoney. The finished
						// HotelOrder goes to PayHotelOrderActivity under the bundle key
						// "hotelOrder", which the receiving screen must look it up by.
						HotelOrder hotelOrder = new HotelOrder();
						hotelOrder.setCheckInTime(list_all.get(position).getDetail().get(0).getBeginTime());
						hotelOrder.setCheckOutTime(list_all.get(position).getDetail().get(0).getEndTime());
						hotelOrder.setTotalAmount(list_all.get(position).getTotalAmount());
						hotelOrder.setHotelName(list_all.get(position).getHotelName());
						// The room is described only by its name, and the other RoomInfo fields
						// keep their defaults.
						RoomInfo roomInfo = new HotelDetail.RoomInfo();
						roomInfo.setName(list_all.get(position).getDetail().get(0).getRoomName());
						hotelOrder.setPayMoney(list_all.get(position).getTotalAmount());
						hotelOrder.setOrderID(list_all.get(position).getOrderID());
						hotelOrder.setRoomInfo(roomInfo);
						hotelOrder.setRoomNumber(list_all.get(position).getDetail().get(0).getRoomNumber());
						Intent intent = new Intent();
						intent.setClass(context, PayHotelOrderActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("hotelOrder", hotelOrder);
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				});
			}
			// Room, dates, counts and the state buttons are filled only when at least one detail
			// entry exists. With a null or empty detail list, the row shows just the header fields
			// and buttonHotelState is not called.
			if (list_all.get(position).getDetail() != null && list_all.get(position).getDetail().size() > 0) {
				String roomName = list_all.get(position).getDetail().get(0).getRoomName();
				viewHolder.tv_room_name.setText(roomName);
				// The room count goes into tv_night_count and the night count into tv_count. For
				// example, room number 2 and day number 3 display as 2间 and 3晚.
				viewHolder.tv_night_count.setText(list_all.get(position).getDetail().get(0).getRoomNumber() + "间");
				// Begin and end times are reduced to month and day by NSTimeUtility before the
				// labels are prefixed.
				String checkintime = NSTimeUtility.formatMonthDay(list_all.get(position).getDetail().get(0).getBeginTime());
				viewHolder.tv_checkin_time.setText("入住：" + checkintime);
				String checkouttime = NSTimeUtility.formatMonthDay(list_all.get(position).getDetail().get(0).getEndTime());
				viewHolder.tv_checkout_time.setText("离开" + checkouttime);
				viewHolder.tv_count.setText(list_all.get(position).getDetail().get(0).getDayNumber() + "晚");
				int state = list_all.get(position).getState();
				// Holds the order ID, hotel name and room name that the comment button hands to
				// EvaluateActivity.
				ToCommentActivity toCommentActivity = new ToCommentActivity();
				toCommentActivity.setOrderID(orderID);
				toCommentActivity.setHotelName(hotelName);
				toCommentActivity.setRoomName(roomName);
				buttonHotelState(state, viewHolder, toCommentActivity, position);
			}
		} else if (ordertype == 2) {// 活动
			// Activity rows are also inflated fresh on each bind, so buttons revealed for one
			// order's state do not carry over to another order.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_order_list_active, null);
			ActiveViewHolder activeViewHolder = new ActiveViewHolder(convertView);
			activeViewHolder.tv_create_time.setText("下单时间：" + list_all.get(position).getCreateTime());
			activeViewHolder.tv_state.setText(list_all.get(position).getStateName());
			activeViewHolder.tv_amount.setText(NSStringUtility.formatPrice(list_all.get(position).getTotalAmount() + ""));
			final String orderID = list_all.get(position).getOrderID();
			// Activity name, product name, unit price and quantity come from detail entry 0.
			// Without one, those labels keep their layout text.
			if (list_all.get(position).getDetail() != null && list_all.get(position).getDetail().size() > 0) {
				activeViewHolder.tv_active_name.setText(list_all.get(position).getDetail().get(0).getActivityName());
				activeViewHolder.tv_active_item_name.setText(list_all.get(position).getDetail().get(0).getProductName());
				activeViewHolder.tv_price.setText("单价：" + NSStringUtility.formatPrice(list_all.get(position).getDetail().get(0).getPrice() + ""));
				activeViewHolder.tv_count.setText("数量：" + list_all.get(position).getDetail().get(0).getNumber());
			}
			int state = list_all.get(position).getState();
			// This call must come before the pay handler below. buttonActiveState gives tv_to_pay
			// an empty click handler, and the state-1 branch then replaces it when a detail entry
			// exists.
			buttonActiveState(state, activeViewHolder, position, orderID);
			// The pay payload reads price, product, quantity and activity name from detail entry
			// 0. This condition checks that the entry exists before the handler is attached.
			if (list_all.get(position).getState() == 1 && list_all.get(position).getDetail() != null && list_all.get(position).getDetail().size() > 0) {
				activeViewHolder.tv_to_pay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(context, PayActiveOrderActivity.class);
						// Unit price and quantity come from the detail and the pay amount from the
						// order total. The object is sent under the key
						// "ToPayActiveOrderActivity".
						ToPayActiveOrderActivity toPayActiveOrderActivity = new ToPayActiveOrderActivity();
						toPayActiveOrderActivity.setDanjia(list_all.get(position).getDetail().get(0).getPrice());
						toPayActiveOrderActivity.setDesc(list_all.get(position).getDetail().get(0).getProductName());
						toPayActiveOrderActivity.setNumber(list_all.get(position).getDetail().get(0).getNumber());
						toPayActiveOrderActivity.setOrderID(orderID);
						toPayActiveOrderActivity.setSaleName(list_all.get(position).getDetail().get(0).getActivityName());
						toPayActiveOrderActivity.setPaymoney(list_all.get(position).getTotalAmount());
						Bundle bundle = new Bundle();
						bundle.putSerializable("ToPayActiveOrderActivity", toPayActiveOrderActivity);
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				});
			}
		}
		return convertView;
	}

	/**
	 * 酒店订单状态
	 * 
	 * @param viewHolder
	 */
	public void buttonHotelState(int state, HotelViewHolder viewHolder, final ToCommentActivity toCommentActivity, final int position) {
		// State 1 reveals pay and cancel, and states 2 and 3 reveal cancel. State 4 reveals delete
		// and comment. States 5, 11 and 12 reveal nothing. States 0, 6 to 9 and 13 reveal delete,
		// and so does any unlisted code such as 10.
		switch (state) {
		case 0:// 显示删除
			viewHolder.tv_delete.setVisibility(View.VISIBLE);
			break;
		case 1:// 显示立即支付和取消
			viewHolder.tv_to_pay.setVisibility(View.VISIBLE);
			viewHolder.tv_cancel.setVisibility(View.VISIBLE);
			break;
		case 2:// 已支付待确认
			viewHolder.tv_cancel.setVisibility(View.VISIBLE);
			break;
		case 3:// 已确认待入住
			viewHolder.tv_cancel.setVisibility(View.VISIBLE);
			break;
		case 4:// 已入住待评论
			viewHolder.tv_delete.setVisibility(View.VISIBLE);
			viewHolder.tv_comment.setVisibility(View.VISIBLE);
			break;
		case 5:// 已评论
			break;
		case 6:// 已取消
			viewHolder.tv_delete.setVisibility(View.VISIBLE);
			break;
		case 7:// 支付失败
			viewHolder.tv_delete.setVisibility(View.VISIBLE);
			break;
		case 8:// 退单
			viewHolder.tv_delete.setVisibility(View.VISIBLE);
			break;
		case 9:// 已关闭
			viewHolder.tv_delete.setVisibility(View.VISIBLE);
			break;
		case 11:// 未使用
			break;
		case 12:// 已使用
			break;
		case 13:// 交易超时
			viewHolder.tv_delete.setVisibility(View.VISIBLE);
			break;
		default:
			viewHolder.tv_delete.setVisibility(View.VISIBLE);
			break;
		}

		// Delete, cancel and comment handlers are attached whatever the state, even on hidden
		// buttons. Delete and cancel fetch the order by position at tap time and pass it to the
		// listener.
		viewHolder.tv_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (orderOperateListener != null) {
					orderOperateListener.delete(list_all.get(position));
				}
			}
		});
		viewHolder.tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (orderOperateListener != null) {
					orderOperateListener.cancel(list_all.get(position));
				}
			}
		});
		// Uses the payload built in getView from values captured when the row was bound.
		viewHolder.tv_comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, EvaluateActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ToCommentActivity", toCommentActivity);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * 活动订单状态
	 * 
	 * @param viewHolder
	 */
	public void buttonActiveState(int state, ActiveViewHolder viewHolder, final int position, final String orderID) {
		// Activity orders use fewer states. State 1 reveals pay and cancel, state 2 reveals
		// cancel, and states 11 and 12 reveal nothing. Every other code, including 3, 4 and 5,
		// reveals delete.
		switch (state) {
		case 0:// 显示删除
			viewHolder.tv_delete.setVisibility(View.VISIBLE);
			break;
		case 1:// 显示立即支付 和取消
			viewHolder.tv_to_pay.setVisibility(View.VISIBLE);
			viewHolder.tv_cancel.setVisibility(View.VISIBLE);
			break;
		case 2:// 已支付待确认
			viewHolder.tv_cancel.setVisibility(View.VISIBLE);
			break;
		case 6:// 已取消
			viewHolder.tv_delete.setVisibility(View.VISIBLE);
			break;
		case 7:// 支付失败
			viewHolder.tv_delete.setVisibility(View.VISIBLE);
			break;
		case 8:// 退单
			viewHolder.tv_delete.setVisibility(View.VISIBLE);
			break;
		case 9:// 已关闭
			viewHolder.tv_delete.setVisibility(View.VISIBLE);
			break;
		case 11:// 未使用
			break;
		case 12:// 已使用
			break;
		case 13:// 交易超时
			viewHolder.tv_delete.setVisibility(View.VISIBLE);
			break;
		default:
			viewHolder.tv_delete.setVisibility(View.VISIBLE);
			break;
		}

		viewHolder.tv_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (orderOperateListener != null) {
					orderOperateListener.delete(list_all.get(position));
				}
			}
		});
		viewHolder.tv_to_pay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		viewHolder.tv_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (orderOperateListener != null) {
					orderOperateListener.cancel(list_all.get(position));
				}
			}
		});

	}

	class HotelViewHolder extends UIViewHolder {
		@FindViewById(R.id.tv_create_time)
		TextView tv_create_time;
		@FindViewById(R.id.tv_price)
		TextView tv_price;
		@FindViewById(R.id.tv_state)
		TextView tv_state;
		@FindViewById(R.id.tv_hotel_name)
		TextView tv_hotel_name;
		@FindViewById(R.id.tv_room_name)
		TextView tv_room_name;
		@FindViewById(R.id.tv_night_count)
		TextView tv_night_count;
		@FindViewById(R.id.tv_checkin_time)
		TextView tv_checkin_time;
		@FindViewById(R.id.tv_checkout_time)
		TextView tv_checkout_time;
		@FindViewById(R.id.tv_count)
		TextView tv_count;

		@FindViewById(R.id.tv_delete)
		TextView tv_delete;
		@FindViewById(R.id.tv_cancel)
		TextView tv_cancel;
		@FindViewById(R.id.tv_comment)
		TextView tv_comment;
		@FindViewById(R.id.tv_to_pay)
		TextView tv_to_pay;

		public HotelViewHolder(View contentView) {
			super(contentView);
		}
	}

	/**
	 * Holder for the activity row. It has the same button ids as the hotel holder, plus activity,
	 * item and amount fields.
	 */
	class ActiveViewHolder extends UIViewHolder {
		@FindViewById(R.id.tv_create_time)
		TextView tv_create_time;
		@FindViewById(R.id.tv_state)
		TextView tv_state;
		@FindViewById(R.id.tv_active_name)
		TextView tv_active_name;
		@FindViewById(R.id.tv_active_item_name)
		TextView tv_active_item_name;
		@FindViewById(R.id.tv_price)
		TextView tv_price;
		@FindViewById(R.id.tv_count)
		TextView tv_count;
		@FindViewById(R.id.tv_amount)
		TextView tv_amount;

		@FindViewById(R.id.tv_delete)
		TextView tv_delete;
		@FindViewById(R.id.tv_comment)
		TextView tv_comment;
		@FindViewById(R.id.tv_to_pay)
		TextView tv_to_pay;
		@FindViewById(R.id.tv_cancel)
		TextView tv_cancel;

		public ActiveViewHolder(View contentView) {
			super(contentView);
		}
	}

}
