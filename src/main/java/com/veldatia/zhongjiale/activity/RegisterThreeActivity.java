/*
 * Final registration step: it collects a password twice, and once both entries pass the checks and
 * match, it runs RegisterRunnable on a new thread with the phone from the "phone" extra. mHandler
 * receives the result. On what 1 it shows a toast and opens LoginActivity; any other value only
 * dismisses the progress dialog. A new submission calls stop() on the previous RegisterRunnable
 * before replacing it.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.example.sortlistview.ClearEditText;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.utils.VerifyManager;

public class RegisterThreeActivity extends UIBaseTitleActivity {

	protected ClearEditText 	et_password,et_confirm_password;
	protected Button 			btn_finish;
	protected String phone;
	protected RegisterRunnable registerRunnable;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_three);
		initTitleBar(getTitle().toString());
		initCtrolAndSkin();
		// Read from the extra that RegisterTwoActivity puts in its bundle.
		phone = getIntent().getStringExtra("phone");
		btn_finish = (Button)findViewById(R.id.btn_finish);
		// Installed after initCtrolAndSkin has run, so this listener replaces the one set there
		// and is the one that handles clicks.
		btn_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				String password =  et_password.getText().toString();
				String confirmPassword = et_confirm_password.getText().toString();
				if(VerifyManager.verifyPassWord(password,mActivity)
						&& VerifyManager.verifyConfirmPassWord(confirmPassword,mActivity)){
					// Each field is checked on its own by VerifyManager first, and equality is
					// compared only after both pass.
					if (!password.equals(confirmPassword)) {
						showToast("两次密码输入不一致！");
					} else {
						if(registerRunnable != null)
						{
							registerRunnable.stop();
						}
						registerRunnable = new RegisterRunnable(mHandler,phone,password);
						new Thread(registerRunnable).start();
					}
				}
				
			}
		});
	}
	
	/**
	 * Binds the two password fields that the click handler in onCreate reads.
	 */
	protected void initCtrolAndSkin() {
		et_password = (ClearEditText)findViewById(R.id.et_password);
		et_confirm_password = (ClearEditText)findViewById(R.id.et_confirm_password);
		btn_finish = (Button)findViewById(R.id.btn_finish);
		btn_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				   String password =  et_password.getText().toString();
					String confirmPassword = et_confirm_password.getText().toString();
					if(TextUtils.isEmpty(password)){
					    showToast(R.string.plese_enter_password);
						return;
					} else if(TextUtils.isEmpty(confirmPassword)){
					    showToast(R.string.plese_enter_confirm_password);
						return;
					} else if(password.equals(confirmPassword)){
						showProgressDialog();
						if(registerRunnable != null)
						{
							registerRunnable.stop();
						}
						registerRunnable = new RegisterRunnable(mHandler,phone,password);
						new Thread(registerRunnable).start();
					}else{
						showToast(R.string.two_password_not_match);
						return;
					}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	protected Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs for every result, including -1, so a failed registration only clears the dialog
			// and shows the user no message.
			dismissProgressDialog();
			switch (msg.what) {
			case 1:
				showToast("注册成功");
				Intent intent = new Intent();
				intent.setClass(RegisterThreeActivity.this, LoginActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		};
	};
}
