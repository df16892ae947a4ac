/*
 * Notice dialog with a single action: it shows a title and a message, and its cancel button only
 * dismisses. It gives the caller no callback.
 */
package com.veldatia.zhongjiale.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;

public class UIPromptDialog extends Dialog {

	private TextView tv_title;
	private TextView tv_content;
	private Button btn_cancel;
	private Button but_confirm;

	public UIPromptDialog(Context context) {
		super(context, R.style.PromptDialog);
		setContentView(R.layout.dialog_prompt_dialog);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();// 关闭dialog
			}

		});
	}

	/**
	 * A null or empty title shows '提示' instead.
	 */
	public void setTitle(String title) {
		if (TextUtils.isEmpty(title)) {
			tv_title.setText("提示");
			return;
		}
		tv_title.setText(title);
	}

	/**
	 * The content is set as given, so an empty value leaves the message blank.
	 */
	public void setContent(String content) {
		if (TextUtils.isEmpty(content)) {
			tv_content.setText("");
		}
		tv_content.setText(content);
	}
}
