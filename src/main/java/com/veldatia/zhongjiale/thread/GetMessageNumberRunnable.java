/*
 * Reads the current user's ID from UserManager and asks the message-number endpoint for that
 * user's counts. With status 1, the numberList field is passed to sendMessage as a String with
 * code 1; optString yields "" if the field is absent. Every other outcome, including a non-1
 * status, sends -1 with no payload rather than the server's code.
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

public class GetMessageNumberRunnable extends BaseRunnable {
	private Context context;
	public GetMessageNumberRunnable(Handler mHandler,Context context) {
		super(mHandler);
		this.context=context;
	}

	@Override
	public void run() {
		String userID=UserManager.getInstance().getUserID(context);
		// The ID is appended without URL encoding. A null ID becomes the literal text "null"
		// through string concatenation.
		String url=HttpAddress.URL_GET_MESSAGE_NUMBER+"?userID="+userID;
		
		try {
			String result=NSHttpUtility.httpGetString(url);
			NSLog.v("GetMessageNumber返回值----->>>",result);
			if (TextUtils.isEmpty(result)) {
				sendMessage(-1, null);
			} else {
				try {
					JSONObject result_json = new JSONObject(
							result);
					int statusCode = result_json.optInt(
							"statusCode", -1);
					if (statusCode == 1) {
						String numberList = result_json
								.optString("numberList");
						sendMessage(1, numberList);
						
					} else {
						sendMessage(-1, null);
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
