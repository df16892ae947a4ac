/*
 * Registration step one: it takes a phone number, asks the server whether the number is already
 * registered, and if not, requests an auth code and opens RegisterTwoActivity with the number in
 * the "phone" extra. Control runs from the click handler to a background GET on the mobile-check
 * URL, then to checkHandler, then to a background POST on the create-authcode URL, then to
 * getAuthCodeHandler. The second request is sent only from the first one's success reply. Both
 * replies re-read et_phone, so the number passed on is whatever the field holds when the reply
 * arrives.
 */
package com.veldatia.zhongjiale.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.sortlistview.ClearEditText;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.constant.MSGCode;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.thread.HttpRequestRunnable;
import com.veldatia.zhongjiale.thread.HttpRequestRunnable.Method;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.NewAuthCodeManager;
import com.veldatia.zhongjiale.utils.UIHandler;
import com.veldatia.zhongjiale.utils.VerifyManager;

import java.util.concurrent.ConcurrentHashMap;

public class RegisterOneActivity extends UIBaseTitleActivity {
	protected ClearEditText 	et_phone;
	protected Button 			btn_next_step;
	/**
	 * Answers the mobile-existence check. A MobileAlreadyExist status only shows a toast, and only
	 * a success status goes on to request the code.
	 */
	public UIHandler checkHandler = new UIHandler(new UIHandler.ResponseContent(){
		public void responseFail() {
			
		}
		
		public void responseSuccess(String result) {
			if(NSGsonUtility.getStatuCode(result) == MSGCode.MobileAlreadyExist)
			{
				showToast(R.string.registered_mobile_phone_number);
			}else if(NSGsonUtility.getStatuCodeSuccess(result)){
				String phone = et_phone.getText().toString().trim();
				ConcurrentHashMap<String,String> params = new ConcurrentHashMap<String,String>();
				params.put("mobile",phone);
				// sendType is fixed at "1", and RegisterTwoActivity sends the same value when the
				// user asks for a resend.
				params.put("sendType","1");
				HttpRequestRunnable runnable = new HttpRequestRunnable(getAuthCodeHandler,Method.POST,HttpAddress.URL_CREATE_AUTHCODE, params);
				Thread th = new Thread(runnable);
				th.start();
			}
		}
	});
	
	public UIHandler getAuthCodeHandler = new UIHandler(new UIHandler.ResponseContent(){
		public void responseFail() {
			
		}
		
		public void responseSuccess(String result) {
			// A code still within its validity period is treated like a fresh send and the user
			// moves on, but the code state is not reset to false as it is in the success branch
			// below.
			if(NSGsonUtility.getStatuCode(result) == MSGCode.AuthCodeWithInValidity)
			{
				Bundle nextBundle = new Bundle();
				String nextPhone = et_phone.getText().toString().trim();
				nextBundle.putString("phone", nextPhone);
				toNextActivity(RegisterTwoActivity.class,nextBundle);
				NewAuthCodeManager.getInstance().setAuthCodeSendStart(getApplicationContext());

			}
			if(NSGsonUtility.getStatuCodeSuccess(result)){
				Bundle bundle = new Bundle();
				String phone = et_phone.getText().toString().trim();
				bundle.putString("phone", phone);
				toNextActivity(RegisterTwoActivity.class,bundle);
				NewAuthCodeManager.getInstance().setAuthCodeState(false);
				NewAuthCodeManager.getInstance().setAuthCodeSendStart(getApplicationContext());
			}if(NSGsonUtility.getStatuCode(result) == MSGCode.AuthCodeSendFail){
				showToast("验证码发送失败");
			}else if(NSGsonUtility.getStatuCode(result) == MSGCode.MobileAuthCodeCountLimit)
			{
				showToast("验证码超过每天发送最大次数");
			}
		}
	});
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_one);
		initTitleBar(getTitle().toString());
		initCtrolAndSkin();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	protected void initCtrolAndSkin() {
		super.initCtrolAndSkin();
		
		btn_next_step = (Button)findViewById(R.id.btn_next_step);
		et_phone = (ClearEditText)findViewById(R.id.et_phone);
		btn_next_step.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = et_phone.getText().toString().trim();
				// Only a number accepted by VerifyManager.verifyMobile triggers the existence
				// check; otherwise the click sends nothing.
				if(VerifyManager.verifyMobile(phone, mActivity)){
					ConcurrentHashMap<String,String> params = new ConcurrentHashMap<String,String>();
					params.put("mobile",phone);
					HttpRequestRunnable runnable = new HttpRequestRunnable(checkHandler,Method.GET,HttpAddress.URL_CHECK_MOBILE_EXIST, params);
					Thread th = new Thread(runnable);
					th.start();
				}
			}
		});
	}

}
