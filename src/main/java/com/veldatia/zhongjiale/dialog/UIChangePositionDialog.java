/*
 * Two-button prompt whose callbacks go through ChangeCityListener: confirm calls cityChange and
 * cancel calls cancel, and each button also dismisses the dialog. Both callbacks are skipped when
 * no listener is set. The order differs between buttons: confirm calls back before dismissing,
 * cancel dismisses first.
 */
package com.veldatia.zhongjiale.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;

public class UIChangePositionDialog extends Dialog {

	private TextView tv_title;
	private TextView tv_content;
	private Button but_confirm;
	private Button btn_cancel;

	public UIChangePositionDialog(Context context) {
		super(context, R.style.PromptDialog);
		setContentView(R.layout.dialog_change_position_dialog);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		but_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();// 关闭dialog
				if (changeCityListener != null) {
					changeCityListener.cancel();
				}
			}

		});
		but_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (changeCityListener != null) {
					changeCityListener.cityChange();
				}
				dismiss();
			}
		});
	}

	/**
	 * A blank title is replaced with '提示'.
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
	 * Optional; while it is null, both buttons only dismiss.
	 */
	private ChangeCityListener changeCityListener;

	public void setChangeCityListener(ChangeCityListener changeCityListener) {
		this.changeCityListener = changeCityListener;
	}

	/**
	 * Both methods must be implemented, and each button calls exactly one of them.
	 */
	public interface ChangeCityListener {
		public void cityChange();

		public void cancel();
	}

}
