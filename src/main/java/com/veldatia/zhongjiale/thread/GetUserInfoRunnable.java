/*
 * Fetches the profile for the userID given at construction. When the status is 1, it stores the
 * entire raw reply through UserManager and then passes the userInfo object to sendMessage with
 * code 1; that object is null if the key is absent. A status other than 1 is forwarded as the
 * code. An empty body, a JSON error or a network exception sends -1.
 */
package com.veldatia.zhongjiale.thread;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSHttpUtility;
import com.veldatia.zhongjiale.utils.NSLog;
import com.veldatia.zhongjiale.utils.UserManager;
import com.calbedor.tools.android.BaseRunnable;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInfoRunnable extends BaseRunnable {
	private String userID;
	private Context context;

	public GetUserInfoRunnable(Handler mHandler, Context context, String userID) {
		super(mHandler);
		this.userID = userID;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			// userID is concatenated without encoding; a null value is sent as the text "null".
			String result = NSHttpUtility
					.httpGetString(HttpAddress.URL_GET_USER_INFO + "?userID="
							+ userID);
			NSLog.v("URL_GET_USER_INFO", result);
			if (TextUtils.isEmpty(result)) {
				sendMessage(-1, null);
			} else {
				try {
					JSONObject result_json = new JSONObject(result);
					int statusCode = result_json.optInt("statusCode", -1);
					if (statusCode == 1) {
						JSONObject userInfo = result_json
								.optJSONObject("userInfo");
						// The full reply text is saved, not only userInfo, and the save happens
						// before the handler is notified.
						UserManager.getInstance().setUserInformation(context, result);
						sendMessage(1, userInfo);
					} else {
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
