/*
 * Runs a three-step chain on a background thread and reports one status code to the handler. It
 * posts the stored account name and the Base64-encoded password to the login endpoint, then posts
 * the same form to the auth-code check endpoint. Only when both return statusCode 1 does it
 * request an auth code for the new mobile number with sendType 1. A failing stage stops the chain,
 * and an empty body, a network error or bad JSON reports -1.
 */
package com.veldatia.zhongjiale.thread;

import android.os.Handler;
import android.text.TextUtils;

import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSHttpUtility;
import com.calbedor.tools.Base64;
import com.calbedor.tools.android.BaseRunnable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangMobileRunnable extends BaseRunnable{
	private String username;
	private String password;
	private String mobile;
	
	public ChangMobileRunnable(Handler mHandler,String username,String password,String mobile) {
		super(mHandler);
		this.username = username;
		this.password = password;
		this.mobile = mobile;
	}
	@Override
	public void run() {
		// The same list serves as the form for the first two requests and is cleared before the
		// third, so the order of these steps matters.
		List<NameValuePair> postData = new ArrayList<NameValuePair>();
		postData.add(new BasicNameValuePair("mobile", username));
		postData.add(new BasicNameValuePair("password", Base64.encode(password)));
		try {
			String check_login = NSHttpUtility.httpPostString(HttpAddress.URL_LOGIN, NSHttpUtility.getHeadValues(), postData, "UTF-8");
			if (!TextUtils.isEmpty(check_login)) {
				JSONObject result_json = new JSONObject(check_login);
				int statusCode = result_json.optInt("statusCode", -1);
				// Any login status other than 1 is reported as 20001 instead of the server's own
				// code. The check stage below, by contrast, forwards its status with an empty
				// string as payload.
				if (statusCode == 1) {
					//成功
					//判断验证码
					String check_result = NSHttpUtility.httpPostString(HttpAddress.URL_CHECK_AUTHCODE, NSHttpUtility.getHeadValues(), postData, "UTF-8");
					if (TextUtils.isEmpty(check_result)) {
						//提示网络错误
						sendMessage(-1, null);
					}else {
						JSONObject json_check = new JSONObject(check_result);
						int statusCode_check = json_check.optInt("statusCode", -1);
						if (statusCode_check == 1) {
							//成功  发送新手机号的验证码
							postData.clear();
							// From here on the form carries the new mobile number instead of the
							// login credentials.
							postData.add(new BasicNameValuePair("mobile", mobile));
							postData.add(new BasicNameValuePair("sendType", "1"));
							String create_result = NSHttpUtility.httpPostString(HttpAddress.URL_CREATE_AUTHCODE, NSHttpUtility.getHeadValues(), postData, "UTF-8");
							if (TextUtils.isEmpty(create_result)) {
								sendMessage(-1, null);
							}else {
								// The create endpoint's status is forwarded as received, or as -1
								// when the field is missing.
								sendMessage(new JSONObject(create_result).optInt("statusCode", -1), null);
							}
						}else {
							//提示失败 
							sendMessage(statusCode_check, "");
						}
					}
				}else {
					//账号错误
					sendMessage(20001, null);
				}
				
			}else {
				sendMessage(-1, null);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			sendMessage(-1, null);
		} catch (IOException e) {
			e.printStackTrace();
			sendMessage(-1, null);
		} catch (JSONException e) {
			e.printStackTrace();
			sendMessage(-1, null);
		}
	}
}
