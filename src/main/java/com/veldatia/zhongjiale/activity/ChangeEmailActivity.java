/*
 * Lets the user edit their email address. The field is prefilled from the cached user info.
 * Tapping the title bar's right text validates the input and posts it on a background thread
 * through UpdateUserInfoRunnable. The result comes back to mHandler, which dismisses the progress
 * dialog and then either closes the screen or shows a failure toast.
 */
package com.veldatia.zhongjiale.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.thread.UpdateUserInfoRunnable;
import com.veldatia.zhongjiale.utils.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChangeEmailActivity extends UIBaseTitleActivity {

	private EditText et_content;
	private UpdateUserInfoRunnable updateUserInfoRunnable;

	/**
	 * Receives the update result on the main thread. A what of 1 shows a success toast and closes
	 * the screen, and -1 keeps it open for another try. The dialog is dismissed for every message,
	 * including unlisted what values.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissProgressDialog();
			switch (msg.what) {
			case 1:
				showToast("邮箱修改成功");
				finish();
				break;
			case -1:
				showToast("邮箱修改失败");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_email);
		initTitleBar(getTitle().toString());
		tb_content.getRightTextView().setText(R.string.finish);

		tb_content.getLeftTextView().setText(R.string.cancel);
		tb_content.getLeftTextView().setBackgroundDrawable(null);

		et_content = (EditText) findViewById(R.id.et_content);
		et_content.setText(UserManager.getInstance().getUserInfo(this)
				.getEmail());
		tb_content.getRightTextView().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String content = et_content.getText().toString().trim();
						if (TextUtils.isEmpty(content)) {
							showToast("邮箱不能为空");
						} else {
							Pattern p = Pattern
									.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*.\\w+([-.]\\w+)*$");
							Matcher m = p.matcher(content);
							if (m.matches()) {
								showProgressDialog();
								// Any earlier runnable is told to stop before the field is
								// overwritten, so a second tap does not leave the old runnable
								// referenced alongside the new one.
								if (null != updateUserInfoRunnable) {
									updateUserInfoRunnable.stop();
								}
								List<NameValuePair> postData = new ArrayList<NameValuePair>();
								postData.add(new BasicNameValuePair("email",
										content));
								if (null != updateUserInfoRunnable) {
									updateUserInfoRunnable.stop();
								}
								updateUserInfoRunnable = new UpdateUserInfoRunnable(
										mHandler, ChangeEmailActivity.this,
										postData);
								new Thread(updateUserInfoRunnable).start();
							} else {
								showToast("邮箱格式不正确，请重新输入");
							}
						}
					}
				});
	}
}
