/*
 * Fetches the hot-city list from its endpoint with a fixed sourceType of 2 and reports the result
 * through sendMessage. With a status of 1, it passes code 1 and the raw List JSONArray, which is
 * null if the key is absent. Any other status is forwarded as the code. An empty body, unparseable
 * JSON or a network exception sends -1 with no payload.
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetHotCityRunnable extends BaseRunnable {

	public GetHotCityRunnable(Handler mHandler) {
		super(mHandler);
	}

	@Override
	public void run() {

		try {
			String result = NSHttpUtility
					.httpGetString(HttpAddress.URL_GET_HOTCITY + "?sourceType="
							+ "2");
			NSLog.v("RequestManager.GetHotCity----->>>", result);
			if (TextUtils.isEmpty(result)) {
				sendMessage(-1, null);
			} else {
				try {
					JSONObject result_json = new JSONObject(result);
					// optInt falls back to -1 when statusCode is missing or not numeric, so such a
					// reply is forwarded as -1.
					int statusCode = result_json.optInt("statusCode", -1);
					if (statusCode == 1) {
						JSONArray list = result_json.optJSONArray("List");
						sendMessage(1, list);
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
