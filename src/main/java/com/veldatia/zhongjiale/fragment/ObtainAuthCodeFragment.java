/*
 * Runs the phone-verification step of registration. onClick reads the phone and code fields. The
 * get-code button starts ObtainAuthCodeRunnable, and the next-step button starts
 * CheckAuthCodeRunnable, each on its own thread. Results come back through two handlers: mHandler
 * only reports a failed code request, and checkHandler, on success, asks the host
 * RegisterOneActivity to show SetPasswordFragment with the phone. The host activity must be a
 * RegisterOneActivity.
 */
package com.veldatia.zhongjiale.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.activity.RegisterOneActivity;

public class ObtainAuthCodeFragment extends UIBaseFragment implements View.OnClickListener {

	protected View contentView;
	private Button btn_obtain_auth_code;
	private Button btn_next_step;
	private EditText et_phone;
	private EditText et_auth_code;
	/**
	 * Saved by onClick and read later by checkHandler, so the next fragment gets the number as it
	 * was when verification was started.
	 */
	private String phone;
	private ObtainAuthCodeRunnable obtainAuthCodeRunnable;
	private CheckAuthCodeRunnable checkAuthCodeRunnable;
	private String authCode = "";

	/**
	 * Reacts only to what == -1, by showing a failure toast. Other codes from the code request are
	 * ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				showToast("验证码请求失败");
				break;
			}
		};
	};
	private Handler checkHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The cast assumes the host is a RegisterOneActivity. If the fragment has detached
				// by the time the result arrives, the null check skips the transition.
				RegisterOneActivity activity = (RegisterOneActivity) ObtainAuthCodeFragment.this.getActivity();
				if (activity == null) {
					break;
				}
				Bundle bundle = new Bundle();
				bundle.putString("phone", phone);
				activity.initFragment(SetPasswordFragment.getInstance(bundle), true);
				break;
			}
		};
	};

	public static ObtainAuthCodeFragment getInstance(Bundle bundle) {
		ObtainAuthCodeFragment f = new ObtainAuthCodeFragment();
		f.setArguments(bundle);
		return f;
	}

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_obtain_auth_code, null);
		}
		return contentView;
	}

	@Override
	protected void initCtrolAndSkin(View v) {
		super.initCtrolAndSkin(v);
		btn_obtain_auth_code = (Button) v.findViewById(R.id.btn_obtain_auth_code);
		btn_next_step = (Button) v.findViewById(R.id.btn_next_step);
		et_phone = (EditText) v.findViewById(R.id.et_phone);
		et_auth_code = (EditText) v.findViewById(R.id.et_auth_code);
		btn_obtain_auth_code.setOnClickListener(this);
		btn_next_step.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both fields are read on every click. The local authCode shadows the field, so the field
		// keeps its initial empty value.
		phone = et_phone.getText().toString().trim();
		String authCode = et_auth_code.getText().toString().trim();
		switch (v.getId()) {
		case R.id.btn_next_step:
			if (TextUtils.isEmpty(phone)) {
				showToast("手机号不能为空");
			} else if (TextUtils.isEmpty(authCode)) {
				showToast("验证码不能为空");
			} else {
				// Any earlier check is stopped before a new one starts, so repeated taps leave
				// only the latest runnable running.
				if (checkAuthCodeRunnable != null)
					checkAuthCodeRunnable.stop();
				checkAuthCodeRunnable = new CheckAuthCodeRunnable(checkHandler, phone, authCode);
				new Thread(checkAuthCodeRunnable).start();
			}
			break;
		case R.id.btn_obtain_auth_code:
			if (TextUtils.isEmpty(phone)) {
				showToast(R.string.phone_number_cannot_be_empty);
			} else {
				// The same rule applies to the get-code button: the previous request is stopped
				// before a new thread starts.
				if (obtainAuthCodeRunnable != null) {
					obtainAuthCodeRunnable.stop();
				}
				obtainAuthCodeRunnable = new ObtainAuthCodeRunnable(mHandler, phone);
				new Thread(obtainAuthCodeRunnable).start();
			}
			break;
		}
	}

}
