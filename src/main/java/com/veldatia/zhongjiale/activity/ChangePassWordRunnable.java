/*
 * Background task that sends the user ID with the Base64-encoded old and new passwords as form
 * fields to the modify-password address. It reports back through sendMessage: code 1 with the
 * response text, or -1 when the response is empty or the request throws.
 */
package com.veldatia.zhongjiale.activity;

import android.os.Handler;
import android.text.TextUtils;

import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSHttpUtility;
import com.veldatia.zhongjiale.utils.NSLog;
import com.calbedor.tools.Base64;
import com.calbedor.tools.android.BaseRunnable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改密码
 * 
 */
class ChangePassWordRunnable extends BaseRunnable {

	/**
	 * Set once by the constructor and read only in run.
	 */
	private String oldpwd;
	private String newpwd;
	private String userID;

	/**
	 * 密码以Base64编码后与用户ID一起提交给服务器
	 * 
	 * @param mHandler
	 * @param userID
	 * @param oldPwd
	 * @param newPwd
	 */
	public ChangePassWordRunnable(Handler mHandler, String userID,
			String oldPwd, String newPwd) {
		super(mHandler);
		this.oldpwd = oldPwd;
		this.newpwd = newPwd;
		this.userID = userID;

	}

	@Override
	public void run() {
		// The keys oldpwd, newpwd and userID are the form field names sent with the request.
		List<NameValuePair> postData = new ArrayList<NameValuePair>();

		postData.add(new BasicNameValuePair("oldpwd", Base64.encode(oldpwd)));
		postData.add(new BasicNameValuePair("newpwd", Base64.encode(newpwd)));
		postData.add(new BasicNameValuePair("userID", userID));

		try {
			String result = NSHttpUtility.httpPostString(
					HttpAddress.URL_MODIFY_PASSWORD,
					NSHttpUtility.getHeadValues(), postData, "UTF-8");

			NSLog.v("URL_MODIFY_PASSWORD", result);

			// A null or empty response is treated like a network failure, so code 1 always carries
			// non-empty text.
			if (TextUtils.isEmpty(result)) {
				sendMessage(-1, null); // 网络异常
			} else {
				sendMessage(1, result);
			}

		} catch (ClientProtocolException e) {
			// Each exception path sends -1 before printing the stack trace, so the waiting screen
			// always gets a reply.
			sendMessage(-1, null); // 网络异常
			e.printStackTrace();
		} catch (IOException e) {
			sendMessage(-1, null); // 网络异常
			e.printStackTrace();
		}
	}
}
