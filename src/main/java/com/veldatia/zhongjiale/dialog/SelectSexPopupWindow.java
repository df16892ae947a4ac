package com.veldatia.zhongjiale.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.veldatia.zhongjiale.R;

/**
 * 选择性别：男、女、取消
 * 
 */
public class SelectSexPopupWindow extends UISelectItemPopupWindow {

	private Button btn_male;// 男
	private Button btn_female;// 女
	private Button btn_cancel;// 取消

	/**
	 * The male and female buttons go to itemsOnClick, which tells them apart by R.id.btn_male and
	 * R.id.btn_female and dismisses the window itself. Cancel only closes the window.
	 */
	public SelectSexPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context, R.layout.dialog_chang_sex);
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
	}
}
