/*
 * Shows a bottom popup with three buttons: take a photo, pick from the album, and cancel. The
 * first two close the window and then report SelectPhoto.take_photo or pick_photo to the listener
 * set by setSelectMethodLisenter, while cancel only closes it.
 */
package com.veldatia.zhongjiale.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.constant.SelectPhoto;

/**
 * 选择图片来源：拍照、从相册选择、取消
 * 
 */
public class SelectPicPopupWindow extends UISelectItemPopupWindow {

	private Button btn_take_photo;// 拍照
	private Button btn_pick_photo;// 从相册选择
	private Button btn_cancel;// 取消
	/**
	 * Optional listener; when it is null, a choice just closes the window.
	 */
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
		// The parent constructor inflates dialog_select_pic into mMenuView, so the button lookups
		// below must come after it.
		super(context, R.layout.dialog_select_pic);
		btn_take_photo = (Button) mMenuView.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) mMenuView.findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);

		btn_take_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses before reporting, so the listener runs with the popup already closed.
				dismiss();
				// Checked on each click, so a listener set after construction still gets the
				// choice.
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
	}
}
