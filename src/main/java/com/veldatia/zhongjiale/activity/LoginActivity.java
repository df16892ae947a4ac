/*
 * A phone-and-password login screen that prefills the last saved user name. onClick validates the
 * input with check, then posts the mobile number and the Base64-encoded password on a new thread
 * through HttpRequestRunnable. The result comes back through mHandler, which finishes the screen,
 * stores the user ID and remembers the user name on success, and shows a toast for two known error
 * codes. Text links open the registration and forgotten-password screens.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.sortlistview.ClearEditText;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.constant.MSGCode;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.thread.HttpRequestRunnable;
import com.veldatia.zhongjiale.thread.LoginRunnable;
import com.veldatia.zhongjiale.utils.AppSetting;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.UIHandler;
import com.veldatia.zhongjiale.utils.UserManager;
import com.calbedor.tools.Base64;

import java.util.concurrent.ConcurrentHashMap;

public class LoginActivity extends UIBaseTitleActivity implements
		View.OnClickListener {

	/**
	 * Looked up by findViewById in onCreate rather than injected.
	 */
	private TextView btn_register;

	private Button btn_login;

	private LoginRunnable loginRunnable;

	@FindViewById(R.id.et_username)
	private ClearEditText et_username;

	@FindViewById(R.id.et_password)
	private ClearEditText et_password;

	/**
	 * 忘记密码
	 */
	@FindViewById(R.id.btn_forget_password)
	private TextView btn_forget_password;

	/**
	 * 当前UIHander
	 */
	public UIHandler mHandler = new UIHandler(new UIHandler.ResponseContent() {
		@Override
		public void responseSuccess(String json) {
			dismissProgressDialog();
			// finish() only schedules the close, so the user ID and the user name are still stored
			// after it, and the user name feeds the prefill in onCreate.
			if (NSGsonUtility.getStatuCodeSuccess(json)) {
				finish();
				String userID = NSGsonUtility.getJSONObjectLogin(json)
						.getUserID();
				UserManager.getInstance().setUserID(LoginActivity.this, userID);
				String userName = et_username.getText().toString().trim();
				AppSetting.getInstance().setSaveUserName(mActivity, userName);
			}
			// The JSON is parsed again for the status code. A wrong phone and a wrong password
			// each get a toast, and every other code, success included, shows nothing here.
			switch (NSGsonUtility.getJSONObjectLogin(json).getStatusCode()) {
			case MSGCode.MobileNotExist:
				showToast("手机号码错误");
				break;
			case MSGCode.PasswordIncorrect:
				showToast("密码错误");
				break;

			}

		}

		@Override
		public void responseFail() {
			// A failed request only closes the dialog, with no message.
			dismissProgressDialog();
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initTitleBar(getTitle().toString());
		autoInjectAllField();
		// Replaces the activity title set by initTitleBar with the login string.
		tb_content.getTitleTextView().setText(R.string.login);
		btn_register = (TextView) findViewById(R.id.tv_register);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_register.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		et_username.setText(AppSetting.getInstance().getSaveUserName(mActivity));
		btn_forget_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, ForgetPassWordOneActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it rather than the one that
		// first started the screen.
		setIntent(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_login:
			closeInputMethod();
			if (check()) {
				// The dialog is shown only once validation passes, and either handler callback
				// dismisses it.
				showProgressDialog();
				String userName = et_username.getText().toString().trim();
				String passWord = et_password.getText().toString().trim();
				ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
				params.put("mobile", userName);
				// The same trimmed values that check validated are sent, with only the password
				// Base64-encoded.
				params.put("password", Base64.encode(passWord));
				HttpRequestRunnable httpRequestRunnable = new HttpRequestRunnable(
						mHandler, HttpRequestRunnable.Method.POST, HttpAddress.URL_LOGIN, params);
				// The request runs off the main thread, and its result arrives back through
				// mHandler.
				new Thread(httpRequestRunnable).start();
			}
			break;
		case R.id.tv_register:
			Intent intent = new Intent();
			intent.setClass(this, RegisterOneActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 登录校验
	 */
	private boolean check() {
		// Rules are checked in order (empty name, phone format, empty password, password format),
		// and only the first failure shows a toast; for example, an empty name returns false
		// without checking the password.
		boolean flag = false;
		// 获取用户名与密码
		String userName = et_username.getText().toString().trim();
		String passWord = et_password.getText().toString().trim();
		if (TextUtils.isEmpty(userName)) {
			showToast(R.string.username_cannot_be_empty);
		} else if (!NSStringUtility.isCorrectPhone(userName)) {
			showToast(R.string.please_enter_the_correct_phone_number);
		} else if (TextUtils.isEmpty(passWord)) {
			showToast(R.string.password_cannot_be_empty);
		} else if (!NSStringUtility.isCorrectPassword(passWord)) {
			showToast("请输入正确的密码");
		} else {
			flag = true;
		}
		return flag;
	}
}
