/*
 * Two-button prompt on UIBaseDialog using the cancel-pay layout. The listener is wired to
 * btn_cancel: pressing it dismisses the dialog and then calls ConformListener.confirm. btn_confirm
 * only dismisses. The caller's action therefore runs on the cancel button's press.
 */
package com.veldatia.zhongjiale.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;

public class UICancelPayAlertDialog extends UIBaseDialog {

	private TextView tv_title;
	private TextView tv_content;
	private Button but_confirm;
	private Button btn_cancel;

	public UICancelPayAlertDialog(Context context) {
		super(context, R.style.PromptDialog);
		setContentView(R.layout.dialog_cancel_pay);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		but_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismiss comes before the callback, so the listener runs while the dialog is
				// already closing.
				dismiss();// 关闭dialog
				if (conformListener != null) {
					conformListener.confirm();
				}
			}

		});
		but_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * A null or empty title falls back to '提示'.
	 */
	public void setTitle(String title) {
		if (TextUtils.isEmpty(title)) {
			tv_title.setText("提示");
			return;
		}
		tv_title.setText(title);
	}

	public void setContent(String content) {
		if (TextUtils.isEmpty(content)) {
			tv_content.setText("");
		}
		tv_content.setText(content);
	}

	/**
	 * Optional; while it is null, btn_cancel only closes the dialog.
	 */
	private ConformListener conformListener;

	public void setConformListener(ConformListener conformListener) {
		this.conformListener = conformListener;
	}

	public interface ConformListener {
		public void confirm();
	}

}
