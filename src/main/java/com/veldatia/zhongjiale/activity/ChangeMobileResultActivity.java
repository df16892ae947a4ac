/*
 * Final step of the phone change, reusing RegisterTwoActivity's code-entry screen with the button
 * relabelled. A tap sends the inherited phone and the entered code to the auth-code check. On
 * success, UpdateUserInfoRunnable saves the new mobile on a background thread and reports to
 * updateHandler. On success that handler logs the user out and opens MainActivity on the
 * personal-centre page.
 */
package com.veldatia.zhongjiale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.constant.MSGCode;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSVolleyPostRequest;
import com.veldatia.zhongjiale.thread.UpdateUserInfoRunnable;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.PageIndex;
import com.veldatia.zhongjiale.utils.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChangeMobileResultActivity extends RegisterTwoActivity {

	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestQueue = Volley.newRequestQueue(mActivity);
		btn_next_step.setText(R.string.finish);

		// Sets this flow's button listener. An empty code is rejected locally before any request
		// is made.
		btn_next_step.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String authCode=et_auth_code.getText().toString().trim();
				if (TextUtils.isEmpty(authCode)) {
					showToast("验证码不能为空");
				} else {
					showProgressDialog();
					ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
					params.put("mobile", phone);
					params.put("authCode", authCode);
					NSVolleyPostRequest request = new NSVolleyPostRequest(
							HttpAddress.URL_CHECK_AUTHCODE,
							params, new NSVolleyPostRequest.NSVolleyResponseContent() {

								@Override
								public void responseFail() {
									dismissProgressDialog();
									showToast("手机号修改失败，请重试");
								}

								@Override
								public void responseSuccess(
										String result) {
									// The dialog opened on tap stays up while the update thread
									// runs and is dismissed by updateHandler. AuthCodeError and
									// every other non-success status both end with the same
									// wrong-code toast.
									if (NSGsonUtility
											.getStatuCodeSuccess(result)) {
										List<NameValuePair> postData = new ArrayList<NameValuePair>();
										postData.add(new BasicNameValuePair(
												"mobile", phone));
										UpdateUserInfoRunnable updateUserInfoRunnable = new UpdateUserInfoRunnable(
												updateHandler,
												ChangeMobileResultActivity.this,
												postData);
										new Thread(updateUserInfoRunnable)
												.start();
									} else if (NSGsonUtility
											.getStatuCode(result) == MSGCode.AuthCodeError) {
										dismissProgressDialog();
										showToast("验证码不正确");
										
									} else {
										dismissProgressDialog();
										showToast("验证码不正确");
									}
								}
							});
					requestQueue.add(request);
				}
				
			}
		});
	}

	/**
	 * Initialised with the instance, before onCreate, so the click callback always has a handler
	 * to pass. A what of 1 means the mobile was saved: the cached login is cleared via loginOut,
	 * and MainActivity opens with PageIndex.KEY set to PERSONAL_CENTER. A what of -1 keeps this
	 * screen open for a retry.
	 */
	private Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				dismissProgressDialog();
				showToast("手机号修改成功");
				UserManager.getInstance().loginOut(ChangeMobileResultActivity.this);
				Intent intent = new Intent();
				intent.setClass(ChangeMobileResultActivity.this,
						MainActivity.class);
				intent.putExtra(PageIndex.KEY, PageIndex.PERSONAL_CENTER);
				startActivity(intent);
				break;
			case -1:
				dismissProgressDialog();
				showToast("手机号修改失败，请重试");
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the per-screen queue created in onCreate.
		requestQueue.stop();
	}

}
