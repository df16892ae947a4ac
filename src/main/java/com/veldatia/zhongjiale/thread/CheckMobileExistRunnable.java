/*
 * On a background thread, asks the server whether a mobile number is already registered. The
 * number is appended as a query parameter to a GET request, and the response's statusCode is sent
 * to the handler. Status 1 and any other code are passed through as received. A missing field, an
 * empty body, bad JSON or a network error yields -1, so callers must tell -1 apart from codes the
 * server sends.
 */
package com.veldatia.zhongjiale.thread;

import android.os.Handler;
import android.text.TextUtils;

import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSHttpUtility;
import com.veldatia.zhongjiale.utils.NSLog;
import com.calbedor.tools.android.BaseRunnable;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckMobileExistRunnable extends BaseRunnable{
	private String mobile;
	public CheckMobileExistRunnable(Handler mHandler,String mobile) {
		super(mHandler);
		this.mobile = mobile;
	}
	@Override
	public void run() {
		try {
			String url = HttpAddress.URL_CHECK_MOBILE_EXIST + "?mobile="+mobile;
			String result = NSHttpUtility.httpGetString(url);
			NSLog.v("URL_CHECK_MOBILE_EXIST", result);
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
