/*
 * Second step of password recovery: it takes the phone number from the intent, lets the user
 * request an SMS code, and submits the typed code for checking. A send posts mobile and sendType
 * "2" to the create-code address on a new thread, and getAuthCodeHandler shows the result. A check
 * posts mobile and authCode, and only a success status makes checkHandler open
 * ForgetPassWordThreeActivity with the same phone. The shared NewAuthCodeManager singleton is
 * given the send-code view at creation and again on every send click.
 */
package com.veldatia.zhongjiale.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.thread.CheckAuthCodeRunnable;
import com.veldatia.zhongjiale.thread.HttpRequestRunnable;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NewAuthCodeManager;
import com.veldatia.zhongjiale.utils.UIHandler;

import java.util.concurrent.ConcurrentHashMap;

public class ForgetPassWordTwoActivity extends RegisterTwoActivity
{
	protected Button btn_next_step;
	protected EditText et_auth_code;
	
	// 发送验证码
	protected TextView tv_send_auth_code;
	
	protected String phone;
	protected CheckAuthCodeRunnable checkAuthCodeRunnable;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Reuses the registration step-two layout, so the ids looked up below must exist in that
		// layout.
		setContentView(R.layout.activity_register_two);
		initTitleBar(getTitle().toString());
		// ConcurrentHashMap rejects null values, so a missing "phone" extra makes the
		// params.put("mobile", phone) calls in onClick throw.
		phone=getIntent().getStringExtra("phone");
		btn_next_step = (Button) findViewById(R.id.btn_next_step);
		tv_send_auth_code = (TextView) findViewById(R.id.tv_send_auth_code);
		et_auth_code = (EditText) findViewById(R.id.et_auth_code);
		tv_send_auth_code.setOnClickListener(this);
		btn_next_step.setOnClickListener(this);
		// Hands the send-code view to the shared manager; the send branch of onClick repeats this
		// after starting a send.
		NewAuthCodeManager.getInstance().setAuthCodeTextView(tv_send_auth_code);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_send_auth_code:
			// These manager calls run before the request is created, so they take effect whether
			// or not the server later accepts the send.
			NewAuthCodeManager.getInstance().setAuthCodeState(false);
			NewAuthCodeManager.getInstance().setAuthCodeSendStart(getApplicationContext());
			NewAuthCodeManager.getInstance().setAuthCodeTextView(tv_send_auth_code);
			ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
			params.put("mobile", phone);
			// 找回密码
			params.put("sendType", "2");
			// The request runs on its own thread; its outcome reaches getAuthCodeHandler, not this
			// method.
			HttpRequestRunnable runnable = new HttpRequestRunnable(getAuthCodeHandler, HttpRequestRunnable.Method.POST, HttpAddress.URL_CREATE_AUTHCODE,
					params);
			new Thread(runnable).start();
			break;
		case R.id.btn_next_step:
			// Trimmed, so input of only spaces counts as empty and is rejected with a toast before
			// any request is made.
			String authCode = et_auth_code.getText().toString().trim();
			if (TextUtils.isEmpty(authCode)) {
				showToast(R.string.auth_code_cannot_be_empty);
				break;
			}
			ConcurrentHashMap<String, String> checkParams = new ConcurrentHashMap<String, String>();
			checkParams.put("mobile", phone);
			checkParams.put("authCode", authCode);
			HttpRequestRunnable checkParamRunnable = new HttpRequestRunnable(checkHandler, HttpRequestRunnable.Method.POST, HttpAddress.URL_CHECK_AUTHCODE,
					checkParams);
			new Thread(checkParamRunnable).start();
			break;
		default:
			break;
		}
	}

	/**
	 * Moves to step three only when the status code reports success; any other status shows an
	 * error toast and the user stays on this screen. responseFail is empty, so a failed request
	 * shows nothing.
	 */
	public UIHandler checkHandler = new UIHandler(new UIHandler.ResponseContent() {
		
		@Override
		public void responseSuccess(String result)
		{
			if (NSGsonUtility.getStatuCodeSuccess(result)){
				Bundle bundle = new Bundle();
				bundle.putString("phone", phone);
				toNextActivity(ForgetPassWordThreeActivity.class, bundle);
			}else 
				showToast("验证码不正确");
			
		}

		@Override
		public void responseFail()
		{
			
		}
	});
	
	/**
	 * Only toasts the outcome; it does not touch the manager state set in onClick.
	 */
	public UIHandler getAuthCodeHandler = new UIHandler(new UIHandler.ResponseContent() {
		@Override
		public void responseSuccess(String result) {
			if (NSGsonUtility.getStatuCodeSuccess(result)) {
				showToast("验证码发送成功");
			} else {
				showToast("请重新发送验证码");
			}
		}

		@Override
		public void responseFail() {
		}
	});

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
