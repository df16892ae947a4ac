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
import com.veldatia.zhongjiale.constant.SelectPhoto;

/**
 * 选择图片来源：拍照、从相册选择、取消
 * 
 */
public class SelectPicPopupWindow extends PopupWindow {

	private View mMenuView;
	private Button btn_take_photo;// 拍照
	private Button btn_pick_photo;// 从相册选择
	private Button btn_cancel;// 取消
	private SelectMethodLisenter selectMethodLisenter;

	/**
	 * 选择方式监听
	 */
	public interface SelectMethodLisenter {
		void methodSelect(SelectPhoto selectPhoto);
	}

	public void setSelectMethodLisenter(SelectMethodLisenter selectMethodLisenter) {
		this.selectMethodLisenter = selectMethodLisenter;
	}

	/**
	 * itemsOnClick is not used (callers pass null); the choice is reported through
	 * SelectMethodLisenter, and the window closes on any of the three buttons.
	 */
	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.dialog_select_pic, null);
		btn_take_photo = (Button) mMenuView.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) mMenuView.findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);

		btn_take_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (selectMethodLisenter != null) {
					selectMethodLisenter.methodSelect(SelectPhoto.take_photo);
				}
			}
		});
		btn_pick_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (selectMethodLisenter != null) {
					selectMethodLisenter.methodSelect(SelectPhoto.pick_photo);
				}
			}
		});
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
