/*
 * Requests one page of hot foods and flattens the nested reply into a single list of maps, sent
 * with code 1. The query is sourceType 2 plus the caller's LastValue and pageSize. Each top-level
 * entry becomes a header map (settop true) followed directly by one map per element of its detail
 * array (settop false), so groups stay in order for whoever renders them. A status other than 1 is
 * forwarded as the code. An empty body, a JSON error or a network exception sends -1.
 */
package com.veldatia.zhongjiale.thread;

import android.os.Handler;
import android.text.TextUtils;

import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSHttpUtility;
import com.veldatia.zhongjiale.utils.NSLog;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.calbedor.tools.android.BaseRunnable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetHotFoodsRunnable extends BaseRunnable {
	/**
	 * Sent unchanged as the LastValue query parameter.
	 */
	private String lastValue;
	private String pageSize;
	public GetHotFoodsRunnable(Handler mHandler,String lastValue,String pageSize) {
		super(mHandler);
		this.lastValue=lastValue;
		this.pageSize=pageSize;
	}

	@Override
	public void run() {
		
		// ConcurrentHashMap rejects null values, so lastValue and pageSize must be non-null or put
		// throws NullPointerException before any request is made.
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("sourceType", "2");
		params.put("LastValue", lastValue);
		params.put("pageSize", pageSize);
		String url = NSStringUtility.createHttpGetUrl(HttpAddress.URL_GET_HOT_FOODS, params);
		try {
			String result = NSHttpUtility.httpGetString(url);
			NSLog.d("返回值---url------>>"+result);
			if (TextUtils.isEmpty(result)) {
				sendMessage(-1, null);
			} else {
				try {
					JSONObject result_json = new JSONObject(result);
					int statusCode = result_json.optInt("statusCode", -1);
					if (statusCode == 1) {
						JSONArray jsonArray_List = result_json
								.optJSONArray("List");
						// Example: two entries, the first with three detail items and the second
						// with none, give five maps in this order: header, item, item, item,
						// header.
						List<Map<String, Object>> list_all = new ArrayList<Map<String, Object>>();
						for (int i = 0; i < jsonArray_List.length(); i++) {
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("itemID", jsonArray_List.optJSONObject(i)
									.optString("itemID"));
							map.put("previewURL", jsonArray_List
									.optJSONObject(i).optString("previewURL"));
							// Header maps get blank name, price, saleNum and intro so that every
							// map in the list has the same keys as the detail maps.
							map.put("name", "");
							map.put("price", "");
							map.put("saleNum", "");
							map.put("intro", "");
							map.put("settop", true);
							list_all.add(map);

							JSONArray json_detail = jsonArray_List
									.optJSONObject(i).optJSONArray("detail");
							// A missing or empty detail array adds nothing after its header map.
							if (json_detail != null && json_detail.length() > 0) {
								for (int j = 0; j < json_detail.length(); j++) {
									Map<String, Object> map1 = new HashMap<String, Object>();
									map1.put("itemID", json_detail.optJSONObject(j)
											.optString("itemID"));
									map1.put("previewURL", json_detail.optJSONObject(j)
											.optString("previewURL"));
									map1.put("name", json_detail.optJSONObject(j)
											.optString("name"));

									map1.put("saleNum", json_detail.optJSONObject(j)
											.optString("saleNum"));
									map1.put("intro", json_detail.optJSONObject(j)
											.optString("intro"));
									map1.put("price", json_detail.optJSONObject(j)
											.optString("price"));
									map1.put("settop", false);
									list_all.add(map1);
								}
							}
						}
						sendMessage(1, list_all);
					} else {
						sendMessage(statusCode, null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					sendMessage(-1, null);
				}

			}
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
			sendMessage(-1, null);
		} catch (IOException e1) {
			e1.printStackTrace();
			sendMessage(-1, null);
		}

	}

}
