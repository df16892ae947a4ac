/*
 * Base for the bottom popups: it inflates a layout into mMenuView, fills the screen, dims it with
 * a translucent background and slides in with AnimBottom. A touch released above the pop_layout
 * view closes the window. Subclasses look up their own views in mMenuView after the protected
 * constructor returns.
 */
package com.veldatia.zhongjiale.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.veldatia.zhongjiale.R;

/**
 * 底部弹出的选项窗口：网格gv_gridview加确定按钮btn_confirm，子类填充网格内容
 *
 */
public class UISelectItemPopupWindow extends PopupWindow {

	/**
	 * Root of the inflated layout; subclasses find their views here.
	 */
	protected View mMenuView;// 菜单View

	/**
	 * itemsOnClick is ignored; this always uses dialog_select_price.
	 */
	public UISelectItemPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		this(context, R.layout.dialog_select_price);
	}

	/**
	 * 以指定布局底部弹出，布局中pop_layout以上的半透明部分点击关闭窗口
	 */
	protected UISelectItemPopupWindow(Activity context, int layout) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the root's layout params come from the popup size set
		// below.
		mMenuView = inflater.inflate(layout, null);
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
		// Semi-transparent black fills the full-screen window and dims the area outside the
		// options.
		this.setBackgroundDrawable(dw);
		// 点击选项区域以外的半透明部分关闭窗口
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The layout must contain a view with id pop_layout, or this lookup returns null
				// and the touch throws.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Only a release above the top of pop_layout closes; touches inside it do
					// nothing here.
					if (y < height) {
						dismiss();
					}
				}
				// Returns true for every event, so the root view consumes all its touches.
				return true;
			}
		});
	}
}
