package com.veldatia.zhongjiale.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.veldatia.zhongjiale.R;

/**
 * 美食预约：姓名、手机号、提交
 * 
 */
public class UIFoodReserveDialog extends Dialog {

	private EditText et_name;// 姓名
	private EditText et_phone;// 手机号
	private Button btn_confirm;// 提交
	private ImageView iv_close;// 关闭

	/**
	 * The submit button has no listener of its own; the caller sets one through getSubmitButton,
	 * checks the two fields and dismisses the dialog.
	 */
	public UIFoodReserveDialog(Activity context) {
		super(context, R.style.PromptDialog);
		setContentView(R.layout.dialog_food_reserve);
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();// 关闭dialog
			}
		});
	}

	public Button getSubmitButton() {
		return btn_confirm;
	}

	public EditText getUserNameEditText() {
		return et_name;
	}

	public EditText getPhoneEditText() {
		return et_phone;
	}
}
