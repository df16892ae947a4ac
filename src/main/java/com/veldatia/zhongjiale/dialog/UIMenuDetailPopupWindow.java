/*
 * Shows a booking's price breakdown in a full-screen popup: the total room fee at the top, one row
 * per day from the RoomEveryDayInfo list, and optional footer rows for insurance and a discount.
 * All values come from the passed day list and AppointmentRoomActivity.DataHolder. show() places
 * the popup at the bottom of the host activity's activity_main view.
 */
package com.veldatia.zhongjiale.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.adapter.UIMenuListAdapter;
import com.veldatia.zhongjiale.hotelfiltrate.AppointmentRoomActivity;
import com.veldatia.zhongjiale.response.RoomEveryDayInfo;
import com.veldatia.zhongjiale.utils.NSStringUtility;

import java.util.List;

public class UIMenuDetailPopupWindow extends PopupWindow {

	private View mMenuView;
	private ListView lv_content;
	private Activity context;
	private List<RoomEveryDayInfo> list_menu;
	private ImageView iv_close;
	private TextView tv_dialog_price;
	private UIMenuListAdapter adapter;

	public UIMenuDetailPopupWindow(Activity context,View.OnClickListener itemsOnClick,List<RoomEveryDayInfo> list_menu,AppointmentRoomActivity.DataHolder dataHolder) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.dialog_menu_detail, null);
		lv_content = (ListView) mMenuView.findViewById(R.id.lv_content);
		iv_close = (ImageView) mMenuView.findViewById(R.id.iv_close);
		tv_dialog_price=(TextView) mMenuView.findViewById(R.id.tv_dialog_price);
		
		// The fee is turned into a string and passed through formatPrice before the yuan sign is
		// prepended.
		tv_dialog_price.setText("￥"+NSStringUtility.formatPrice(dataHolder.getFangfei()+""));
		
		// The insurance row is added only when getInsurance is non-empty. It reuses the day-row
		// layout, using the date cell as its label.
		if(!TextUtils.isEmpty(dataHolder.getInsurance())){
			View	footView=LayoutInflater.from(context).inflate(R.layout.adapter_hotel_menu_list, null);
			TextView tv_date=(TextView)footView.findViewById(R.id.tv_date);
			TextView tv_price=(TextView)footView.findViewById(R.id.tv_price);
			tv_date.setText("保险");
			tv_price.setText(NSStringUtility.formatPrice(dataHolder.getInsurance()+""));

			this.lv_content.addFooterView(footView);
		}
		
		// The discount row is added only for a positive amount and shows a minus sign before the
		// formatted value. Because of the add order, it comes after the insurance row.
		if(dataHolder.getYouhui()>0){//已经获取优惠金额
			View	footView=LayoutInflater.from(context).inflate(R.layout.adapter_hotel_menu_list, null);
			TextView tv_date=(TextView)footView.findViewById(R.id.tv_date);
			TextView tv_price=(TextView)footView.findViewById(R.id.tv_price);
			tv_date.setText("享受优惠");
			tv_price.setText("-"+NSStringUtility.formatPrice(dataHolder.getYouhui()+""));
			this.lv_content.addFooterView(footView);
		}
		
		
		this.context = context;
		this.list_menu = list_menu;
		
		// The footers above are attached before this setAdapter call, as older ListView versions
		// require. The room count is passed to the adapter along with the day list.
		UIMenuListAdapter adapter = new UIMenuListAdapter(list_menu, context,dataHolder.getRoomCount());
		lv_content.setAdapter(adapter);
		
		// 设置dialog的view
		setContentView(mMenuView);
		// 设置宽度
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置高度
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置可触
		setFocusable(true);
		// 设置动画
		setAnimationStyle(R.style.AnimBottom);
		// 设置背景色
		ColorDrawable dw = new ColorDrawable(0xE52B3A49);
		// 设置dialog背景色
		this.setBackgroundDrawable(dw);

		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}
	
	/**
	 * The host activity's layout must contain a view with the id activity_main; that view is the
	 * anchor passed to showAtLocation.
	 */
	public void show(){
		// 设置显示在底部
		this.showAtLocation((View) context.findViewById(R.id.activity_main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

}
