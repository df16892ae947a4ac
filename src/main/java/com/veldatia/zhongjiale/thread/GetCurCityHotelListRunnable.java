/*
 * Fetches a hotel list on a background thread. It posts every entry of the caller's parameter map
 * as a form field to the endpoint in RequestManager.GetCurCityHotelList, then hands the response's
 * List array to the handler under code 1. Any other status is forwarded with no payload. Empty
 * bodies, JSON parse failures and network errors send -1.
 */
package com.veldatia.zhongjiale.thread;

import android.os.Handler;
import android.text.TextUtils;

import com.veldatia.zhongjiale.http.NSHttpUtility;
import com.veldatia.zhongjiale.http.RequestManager;
import com.veldatia.zhongjiale.utils.NSLog;
import com.calbedor.tools.android.BaseRunnable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCurCityHotelListRunnable extends BaseRunnable {
	private Map<String, String> params;
	private String CityID;
	private String location_lat;
	private String location_lng;
	private String pageSize;
	private String pageIndex;
	private String keywords;
	private String sort;

	public GetCurCityHotelListRunnable(Handler mHandler,
			Map<String, String> params) {
		super(mHandler);
		this.params = params;
	}

	@Override
	public void run() {
		List<NameValuePair> postData = new ArrayList<NameValuePair>();
		// Keys and values are posted exactly as given, so they must already match the endpoint's
		// field names. A null map throws here, outside the try, before any request is made.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			postData.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		try {
			String result = NSHttpUtility.httpPostString(RequestManager.GetCurCityHotelList.URL, NSHttpUtility.getHeadValues(), postData, "UTF-8");
			NSLog.v("URL_Get_CurCity_HotelList", result);
			if (TextUtils.isEmpty(result)) {
				sendMessage(-1, null);
			}else {
				try {
					JSONObject result_json = new JSONObject(result);
					int statusCode = result_json.optInt("statusCode", -1);
					if (statusCode == 1) {
						// optJSONArray returns null when List is missing or is not an array, so
						// the handler can receive code 1 with a null payload.
						JSONArray json_list = result_json.optJSONArray("List");
						NSLog.v("URL_Get_CurCity_HotelList", result);
						sendMessage(1, json_list);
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
