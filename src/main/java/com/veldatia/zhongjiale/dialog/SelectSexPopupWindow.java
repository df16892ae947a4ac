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

/**
 * 选择性别：男、女、取消
 * 
 */
public class SelectSexPopupWindow extends PopupWindow {

	private View mMenuView;
	private Button btn_male;// 男
	private Button btn_female;// 女
	private Button btn_cancel;// 取消

	/**
	 * The male and female buttons go to itemsOnClick, which tells them apart by R.id.btn_male and
	 * R.id.btn_female and dismisses the window itself. Cancel only closes the window.
	 */
	public SelectSexPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.dialog_chang_sex, null);
		btn_male = (Button) mMenuView.findViewById(R.id.btn_male);
		btn_female = (Button) mMenuView.findViewById(R.id.btn_female);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);

		btn_male.setOnClickListener(itemsOnClick);
		btn_female.setOnClickListener(itemsOnClick);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});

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
		// A release above pop_layout, on the dimmed area, closes the window.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}
}
