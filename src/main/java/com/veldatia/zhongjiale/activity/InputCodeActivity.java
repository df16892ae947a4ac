/*
 * Lets the user redeem a coupon code. A non-empty code is posted with the current user's ID on a
 * background thread. The reply comes back through mHandler, which closes the progress dialog and
 * either finishes the screen on success or shows a toast chosen by the failure code.
 */
package com.veldatia.zhongjiale.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.veldatia.zhongjiale.R;
import com.veldatia.zhongjiale.annotation.FindViewById;
import com.veldatia.zhongjiale.constant.MSGCode;
import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.thread.HttpRequestRunnable;
import com.veldatia.zhongjiale.utils.NSGsonUtility;
import com.veldatia.zhongjiale.utils.UIHandler;
import com.veldatia.zhongjiale.utils.UserManager;

import java.util.concurrent.ConcurrentHashMap;

public class InputCodeActivity extends UIBaseTitleActivity {
	@FindViewById(R.id.et_content) private EditText et_content;
	@FindViewById(R.id.btn_get) private Button btn_get;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_input_code);
		autoInjectAllField();
		initTitleBar(getTitle().toString());
		btn_get.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String code = et_content.getText().toString();
				// An empty field only shows a toast, and nothing is sent.
				if (TextUtils.isEmpty(code)) {
					showToast("优惠码不能为空");
				}else {
					ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
					params.put("code", code);
					params.put("userID", UserManager.getInstance().getUserID(mActivity));
					// The request runs on a new thread with mHandler passed in; the progress
					// dialog shown next is closed by both handler callbacks.
					HttpRequestRunnable runnable = new HttpRequestRunnable(mHandler, HttpRequestRunnable.Method.POST, HttpAddress.URL_UseRecommendedCode, params);
					new Thread(runnable).start();
					showProgressDialog();
				}
			}
		});
	}
	public UIHandler mHandler = new UIHandler(new UIHandler.ResponseContent() {
		
		@Override
		public void responseSuccess(String result) {
			dismissProgressDialog();
			if (NSGsonUtility.getStatuCodeSuccess(result)) {
				showToast("领取成功");
				finish();
			}else {
				// Known failure codes are checked in order, each with its own toast, and any other
				// code gets the generic failure message; the screen stays open for another try.
				if (NSGsonUtility.getStatuCode(result) == MSGCode.DataNotExist){
					showToast("优惠码不存在");
				}else if (NSGsonUtility.getStatuCode(result) == -1116) {
					showToast("不能使用自己的优惠码");
				}else if (NSGsonUtility.getStatuCode(result) == -1117) {
					showToast("优惠码已经领取过一次");
				}else {
					showToast("领取失败");
				}
			}
		}
		
		@Override
		public void responseFail() {
			dismissProgressDialog();
		}
	});
}
