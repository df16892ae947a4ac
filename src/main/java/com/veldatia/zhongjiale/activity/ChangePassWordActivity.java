/*
 * Lets the user change the password: tapping the title bar's right text checks the current, new
 * and confirmation fields in turn, and the first failing check shows its message in a prompt
 * dialog. When every check passes, a progress dialog opens and a ChangePassWordRunnable is started
 * on a new thread. The changePassWordRunnable field keeps the latest request so a repeat tap can
 * stop it first. The runnable's result comes back to mHandler, which closes the progress dialog,
 * then either shows a toast and finishes or shows an error dialog.
 */
package com.veldatia.zhongjiale.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.constant.MSGCode;
import com.veldatia.zhongjiale.constant.VerifyResult;
import com.veldatia.zhongjiale.dialog.UIPromptDialog;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.UserManager;

/**
 * 修改密码页面
 */
public class ChangePassWordActivity extends UIBaseTitleActivity {

	/**
	 * Bound in onCreate and read only inside the submit click handler.
	 */
	private EditText et_current_pwd, et_new_pwd, et_confirm_new_pwd;

	/**
	 * Holds the runnable of the latest request, so a new submission can stop the earlier one
	 * before replacing it.
	 */
	private ChangePassWordRunnable changePassWordRunnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pass_word);

		initTitleBar(getTitle().toString());
		// The right text of the title bar acts as the submit button, and the click listener below
		// runs every check.
		tb_content.getRightTextView().setText(R.string.finish); // 完成

		et_current_pwd = (EditText) findViewById(R.id.et_current_pwd);
		et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
		et_confirm_new_pwd = (EditText) findViewById(R.id.et_confirm_new_pwd);

		tb_content.getRightTextView().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) { //密码修改的合法性验证
						// Trimmed, so surrounding spaces are not part of any password, e.g. "
						// abc123 " is checked and sent as "abc123".
						String currentPwd = et_current_pwd.getText().toString()
								.trim();
						String newPwd = et_new_pwd.getText().toString().trim();
						String confirmNewPwd = et_confirm_new_pwd.getText().toString().trim();

						// One dialog is built per tap, and only the first failing check sets its
						// text and shows it.
						UIPromptDialog dialog = new UIPromptDialog(
								ChangePassWordActivity.this);
						
						// 验证当前密码合法性
						if (NSStringUtility.verifyPassWord(currentPwd) == VerifyResult.EMPTY) { // 如果为空
							dialog.setContent("请输入当前密码");
							dialog.show();
						}else {
							NSStringUtility.verifyPassWord(currentPwd);
							// Too long, too short and bad characters all give the same message for
							// the current password, while the new password gets a separate message
							// for each.
							if (NSStringUtility.verifyPassWord(currentPwd) == VerifyResult.TOLONG
									|| NSStringUtility.verifyPassWord(currentPwd) == VerifyResult.TOSHORT
									|| NSStringUtility.verifyPassWord(currentPwd) == VerifyResult.WRONGCHARACTER) {
										dialog.setContent("当前密码输入不正确");
										dialog.show();

							}else {
						
								//验证新的密码是否合法，如果为空
								if (NSStringUtility.verifyPassWord(newPwd) == VerifyResult.EMPTY) {
									dialog.setContent("请输入新密码");
									dialog.show();
								}else {
							
									//判断新密码是否合法
									if (NSStringUtility.verifyPassWord(newPwd) == VerifyResult.TOSHORT) {
										dialog.setContent("密码需要至少6位字符");
										dialog.show();
									}else  if (NSStringUtility.verifyPassWord(newPwd) == VerifyResult.TOLONG) {
										dialog.setContent("密码不能超过20位字符");
										dialog.show();
									} else if (NSStringUtility.verifyPassWord(newPwd) == VerifyResult.WRONGCHARACTER) {
										dialog.setContent("输入字符有误，请重试");
										dialog.show();
									} else{
										
										//验证重新输入密码是否为空
										if (NSStringUtility.verifyPassWord(confirmNewPwd) == VerifyResult.EMPTY) {
											dialog.setContent("请输入新密码");
											dialog.show();
										}else {
									
											//判断重新输入的密码是否合法
											if (NSStringUtility.verifyPassWord(confirmNewPwd) == VerifyResult.TOSHORT) {
												dialog.setContent("密码需要至少6位字符");
												dialog.show();
											}else  if (NSStringUtility.verifyPassWord(confirmNewPwd) == VerifyResult.TOLONG) {
												dialog.setContent("密码不能超过20位字符");
												dialog.show();
											}else  if (NSStringUtility.verifyPassWord(confirmNewPwd) == VerifyResult.WRONGCHARACTER) {
												dialog.setContent("输入字符有误，请重试");
												dialog.show();
											}else {
												
												//判断两次输入的密码是否一样
												if (!TextUtils.isEmpty(newPwd)
														&& !newPwd
																.equals(confirmNewPwd)) {
													dialog.setContent("两次密码输入不一致，请重试");
													dialog.show();
							
												} else {
													
													//如果密码输入合法，则显示等待对话框并开启线程发送数据修改密码
													showProgressDialog();
													
													if (changePassWordRunnable != null) {
														changePassWordRunnable
																.stop();
													}
													// The user ID is read at submit time, and only the
													// current and new passwords are passed on; the
													// confirmation is not sent.
													changePassWordRunnable = new ChangePassWordRunnable(
															mHandler,
															UserManager.getInstance().getUserID(ChangePassWordActivity.this),
															currentPwd, newPwd);
													// The network call runs off the main thread, and its
													// outcome returns only through mHandler.
													new Thread(
															changePassWordRunnable)
															.start();
												}
											}
									}
								}
							}
					}
				}
			}
		});
	}

	/**
	 * 修改密码的处理
	 */
	private Handler mHandler = new Handler() {

		// Created as a field of the activity, so it handles messages on the thread that built the
		// activity and may touch the UI.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Dismissed before the switch, so the progress dialog closes for every message, even
			// an unknown code.
			dismissProgressDialog(); // 关闭等待对话框

			switch (msg.what) {

			// Code 1 carries the server's non-empty response text in msg.obj, and success is
			// decided by the status code parsed from it.
			case 1:
				String result = msg.obj.toString();
				if (NSGsonUtility.getStatuCodeSuccess(result)) { // 服务器接收到数据后根据请求做出相应的响应状态码，成功的响应状态码判断
					showToast("密码修改成功");
					finish();
				} else { // 修改失败时根据状态码提示错误信息
					// Only PasswordIncorrect gets its own message, and every other failure code
					// shares the generic retry text.
					if (NSGsonUtility.getStatuCode(result) == MSGCode.PasswordIncorrect) {
						UIPromptDialog dialog = new UIPromptDialog(ChangePassWordActivity.this);
						dialog.setContent("密码错误");
						dialog.show();
					} else {
						UIPromptDialog dialog = new UIPromptDialog(
								ChangePassWordActivity.this);
						dialog.setContent("密码修改失败，请重试");
						dialog.show();
					}
				}
				break;
				
			// Code -1 comes from an empty response or a network exception.
			case -1:
				UIPromptDialog dialog = new UIPromptDialog(ChangePassWordActivity.this);
				dialog.setContent("密码修改失败，请重试");
				dialog.show();
				
				break;

			default:
				break;
			}
		};
	};
}
