/*
 * Popup for choosing a distance sort order. It reuses the price sort layout and relabels its two
 * buttons as near-to-far and far-to-near. Both buttons share the caller's itemsOnClick listener,
 * which receives the clicked view and can tell the two apart by its id. The popup fills the screen
 * and closes when a touch is released above the pop_layout panel.
 */
package com.veldatia.zhongjiale.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.veldatia.zhongjiale.R;

public class UIDistanceSortPopupWindow extends PopupWindow{

	private View mMenuView;
	private Button lowToHighButton;
	private Button hightToLowButton;
	
	public UIDistanceSortPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popup_window_price_sort, null);
		lowToHighButton = (Button) mMenuView.findViewById(R.id.btn_low_to_high);
		lowToHighButton.setText("由近到远");
		hightToLowButton = (Button) mMenuView.findViewById(R.id.btn_high_to_low);
		hightToLowButton.setText("由远到近");
		// Clicks go only to itemsOnClick; this class does not dismiss the popup on a button press.
		lowToHighButton.setOnClickListener(itemsOnClick);
		hightToLowButton.setOnClickListener(itemsOnClick);
		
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
		ColorDrawable dw = new ColorDrawable(0x50000000);
		// 设置dialog背景色
		this.setBackgroundDrawable(dw);
		//设置监听
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The content fills the parent, so taps outside the panel land on mMenuView, and y
				// is compared with the panel's top. With a top of 1200, releasing at y 300
				// dismisses the popup and releasing at 1500 does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
		
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}

				// Returning true consumes every touch on the backdrop, including down and move
				// events.
				return true;
			}
		});
	}
}
