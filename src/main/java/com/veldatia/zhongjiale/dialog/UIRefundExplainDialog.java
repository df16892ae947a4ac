package com.veldatia.zhongjiale.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.veldatia.zhongjiale.R;

/**
 * 退订说明
 * 
 */
public class UIRefundExplainDialog extends Dialog {

	private Button btn_confirm;// 我知道了

	/**
	 * Shows the fixed refund text of dialog_refund_explain; the button only closes the dialog.
	 */
	public UIRefundExplainDialog(Context context) {
		super(context, R.style.PromptDialog);
		setContentView(R.layout.dialog_refund_explain);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();// 关闭dialog
			}
		});
	}
}
