/*
 * Changes the account's phone number through three chained network steps before moving to the
 * code-entry screen. The button handler first checks locally that the entered login number equals
 * the cached user's mobile, that the password is valid and that the new number is well formed.
 * login() then re-authenticates, and its success calls checkMoblie() to confirm the new number is
 * free. That success calls getAuthCode() to send a code and open ChangeMobileResultActivity with
 * the number. One progress dialog, opened in login(), stays up across the chain and is dismissed
 * wherever the chain ends.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.example.sortlistview.ClearEditText;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.constant.MSGCode;
import com.veldatia.zhongjiale.constant.VerifyResult;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyGetRequest;
import com.veldatia.zhongjiale.http.NSVolleyPostRequest;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.NewAuthCodeManager;
import com.veldatia.zhongjiale.utils.UserManager;
import com.calbedor.tools.Base64;

import java.util.concurrent.ConcurrentHashMap;

public class ChangeMobileActivity extends UIBaseTitleActivity {

	/**
	 * Filled by autoInjectAllField() from the annotation, so it is null until that call in
	 * onCreate runs.
	 */
	@FindViewById(R.id.btn_next)
	private Button btn_next;
	private RequestQueue requestQueue;
	private EditText et_username;
	private EditText et_password;
	private EditText et_mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_mobile);
		initTitleBar(getTitle().toString());
		autoInjectAllField();
		// One queue per screen carries all three chained requests and is stopped in onDestroy.
		requestQueue = Volley.newRequestQueue(mActivity);
		 et_username=(ClearEditText) findViewById(R.id.et_username);
		 et_password=(ClearEditText) findViewById(R.id.et_password);
		 et_mobile=(ClearEditText) findViewById(R.id.et_mobile);
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String username =et_username.getText().toString().trim();
				String password =et_password.getText().toString().trim();
				String mobile=et_mobile.getText().toString().trim();
				// Checks run in order and stop at the first failure. The order is: login number
				// empty or malformed, then login number different from the cached user's, then
				// password empty, too short, too long or bad characters, then new number empty or
				// malformed. Only when all pass does the network chain start.
				if (NSStringUtility.verifyMobile(username) == VerifyResult.EMPTY) {
					showToast("请输入登录手机号");
					
				} else if (NSStringUtility.verifyMobile(username) == VerifyResult.WRONGCHARACTER) {
					showToast("登录手机号码格式不正确");
				} else if(!username.equals(UserManager.getInstance().getUserInfo(ChangeMobileActivity.this).getMobile())){
					showToast("登录手机号码不正确");
				} else if (NSStringUtility.verifyPassWord(password) == VerifyResult.EMPTY) {
					showToast("请输入登录密码");
				} else if (NSStringUtility.verifyPassWord(password) == VerifyResult.TOSHORT
						|| NSStringUtility.verifyPassWord(password) == VerifyResult.TOLONG
						|| NSStringUtility.verifyPassWord(password) == VerifyResult.WRONGCHARACTER) {
					showToast("登录密码不正确");
				} else if (NSStringUtility.verifyMobile(mobile) == VerifyResult.EMPTY) {
					showToast("请输入新手机号");
					
				} else if (NSStringUtility.verifyMobile(mobile) == VerifyResult.WRONGCHARACTER) {
					showToast("新手机号码格式不正确");
				} else{
					login();
				}
			}
		});
	}
	

	/**
	 * 检查手机号是否已被注册
	 */
	public void checkMoblie()  {

		String mobile = et_mobile.getText().toString().trim();
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("mobile", mobile);
		
		
		// GET to the existence endpoint. A success status means the number is not yet registered,
		// and the chain goes on to getAuthCode() with the dialog still showing. MobileAlreadyExist
		// or any other status ends the chain with a toast.
		NSVolleyGetRequest request = new NSVolleyGetRequest(
				HttpAddress.URL_CHECK_MOBILE_EXIST, params,
				new NSVolleyGetRequest.NSVolleyResponseContent() {

					@Override
					public void responseFail() {

						showToast("验证失败，请重试");
						dismissProgressDialog();

					}

					@Override
					public void responseSuccess(String result) {

						if (NSGsonUtility.getStatuCodeSuccess(result)) {
							getAuthCode();
						} else if (NSGsonUtility.getStatuCode(result) == MSGCode.MobileAlreadyExist) {
							showToast("手机号码已注册");
						dismissProgressDialog();
						} else {

							showToast("验证失败，请重试");
							dismissProgressDialog();
						}

					}

				});
		requestQueue.add(request);
	}
	/**
	 * 登录
	 */

	public void login(){
		String username =et_username.getText().toString().trim();
		String password =et_password.getText().toString().trim();
		String mobile=et_mobile.getText().toString().trim();
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("mobile", username);
		// The password is sent Base64-encoded together with the current login number, not the new
		// one.
		params.put("password", Base64.encode(password));
		showProgressDialog();
		NSVolleyPostRequest request = new NSVolleyPostRequest(
				HttpAddress.URL_LOGIN, params,
				new NSVolleyPostRequest.NSVolleyResponseContent() {

					@Override
					public void responseFail() {

						dismissProgressDialog();

					}

					@Override
					public void responseSuccess(String result) {

						// Only a success status continues the chain. A wrong password or an
						// unknown number each gets its own toast, and any other status just
						// dismisses the dialog without a message.
						if (NSGsonUtility.getStatuCodeSuccess(result)) {
							checkMoblie();
						} else if (NSGsonUtility.getStatuCode(result) == MSGCode.PasswordIncorrect) {
							dismissProgressDialog();
							showToast("密码不正确");
						} else if (NSGsonUtility.getStatuCode(result) == MSGCode.MobileNotExist) {
							dismissProgressDialog();
							showToast("手机号码不存在");
						} else {
							dismissProgressDialog();

						}

					}

				});
		requestQueue.add(request);
	
	}
	
	/**
	 * 获取验证码
	 */

	public void getAuthCode(){
		String phone=et_mobile.getText().toString().trim();
	   ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("mobile", phone);
		params.put("sendType", "1");
		NSVolleyPostRequest request = new NSVolleyPostRequest(
				HttpAddress.URL_CREATE_AUTHCODE, params,
				new NSVolleyPostRequest.NSVolleyResponseContent() {

					@Override
					public void responseFail() {
						showToast("验证码发送失败");
						dismissProgressDialog();
					}

					@Override
					public void responseSuccess(String result) {
						// On success the dialog is closed, the next screen gets the new number as
						// the "phone" extra, and NewAuthCodeManager records the send start against
						// the application context.
						if (NSGsonUtility.getStatuCodeSuccess(result)) {
							dismissProgressDialog();
							Intent intent = new Intent();
							intent.putExtra("phone", et_mobile.getText().toString().trim());
							intent.setClass(ChangeMobileActivity.this,
									ChangeMobileResultActivity.class);
							startActivity(intent);
							NewAuthCodeManager
									.getInstance()
									.setAuthCodeSendStart(
											getApplicationContext());

						}

						// The switch still runs after the success branch but only matches failure
						// codes. A code still within its validity period is treated like a fresh
						// send: it opens the same screen with "phone" in a bundle and records the
						// send start again. Status codes not listed here and not success leave the
						// dialog showing.
						switch (NSGsonUtility.getStatuCode(result)) {
						case MSGCode.InvalidMobile:
							showToast("无效手机号");
							dismissProgressDialog();
							break;
						case MSGCode.AuthCodeWithInValidity:
							showToast("验证码在有效期内");
							dismissProgressDialog();
							Bundle bundle = new Bundle();
							bundle.putString("phone", et_mobile.getText()
									.toString().trim());
							toNextActivity(ChangeMobileResultActivity.class,
									bundle);
							NewAuthCodeManager
									.getInstance()
									.setAuthCodeSendStart(
											getApplicationContext());
							break;
						case MSGCode.AuthCodeSendFail:
							showToast("验证码发送失败");
							dismissProgressDialog();
							break;
						case MSGCode.MobileAuthCodeCountLimit:
							showToast("超过每天发送最大次数");
							dismissProgressDialog();
							break;
						}
					}
				});
		requestQueue.add(request);	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue halts its dispatchers once the screen is gone.
		requestQueue.stop();
	}

}
