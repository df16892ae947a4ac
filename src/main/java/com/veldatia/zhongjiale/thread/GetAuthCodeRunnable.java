/*
 * Requests an auth code for a phone number on a background thread by posting mobile and sendType
 * to the create-auth-code endpoint. It then forwards the response's statusCode to the handler. An
 * empty body, JSON that fails to parse, a missing status field or a network exception all report
 * -1.
 */
package com.veldatia.zhongjiale.thread;

import android.os.Handler;
import android.text.TextUtils;

import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSHttpUtility;
import com.veldatia.zhongjiale.utils.NSLog;
import com.calbedor.tools.android.BaseRunnable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAuthCodeRunnable extends BaseRunnable{
	private String phone;
	private String sendType;
	/**
	 * The constructor takes sendType before the phone number, the reverse of the posted form's
	 * order, so callers must pass the arguments in this order. ChangMobileRunnable posts to the
	 * same endpoint with sendType 1.
	 */
	public GetAuthCodeRunnable(Handler mHandler, String sendType, String phone) {
		super(mHandler);
		this.phone = phone;
		this.sendType = sendType;
	}
	@Override
	public void run() {
		List<NameValuePair> postData = new ArrayList<NameValuePair>();
		postData.add(new BasicNameValuePair("mobile", phone));
		postData.add(new BasicNameValuePair("sendType", sendType));
		try {
			String result = NSHttpUtility.httpPostString(HttpAddress.URL_CREATE_AUTHCODE, NSHttpUtility.getHeadValues(), postData, "UTF-8");
			NSLog.v("URL_CREATE_AUTHCODE", result);
			if (TextUtils.isEmpty(result)) {
				sendMessage(-1, null);
			}else {
				try {
					JSONObject json = new JSONObject(result);
					int statusCode = json.optInt("statusCode", -1);
					if (statusCode == 1) {
						sendMessage(1, null);
					}else {
						sendMessage(statusCode, null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					sendMessage(-1, null);
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			sendMessage(-1, null);
		} catch (IOException e) {
			e.printStackTrace();
			sendMessage(-1, null);
		}
	}
}
