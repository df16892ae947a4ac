/*
 * Downloads the main-page recommendation list (sourceType 2) and replaces every row behind
 * APPContentProvider.RENEWS_URI with it, rather than handing the data to the handler. The whole
 * run is synchronized on the class, so two instances cannot interleave their delete and
 * bulkInsert. On status 1 the provider change is the only output and sendMessage is not called. A
 * status other than 1 is forwarded as the code. An empty body, a JSON error or a network exception
 * sends -1.
 */
package com.veldatia.zhongjiale.thread;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.veldatia.zhongjiale.http.HttpAddress;
import com.veldatia.zhongjiale.http.NSHttpUtility;
import com.veldatia.zhongjiale.provider.APPContentProvider;
import com.veldatia.zhongjiale.utils.NSLog;
import com.calbedor.tools.android.BaseRunnable;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMainRecommendRunnable extends BaseRunnable {
	private Context context;
	private String userID;

	public GetMainRecommendRunnable(Handler mHandler, Context context) {
		super(mHandler);
		this.context = context;
	}

	@Override
	public void run() {
		synchronized (GetMainRecommendRunnable.class) {
			try {
				String result = NSHttpUtility
						.httpGetString(HttpAddress.URL_GET_MAIN_RECOMMEND
								+ "?sourceType=" + "2");
				NSLog.v("URL_GET_USER_INFO", result);
				if (TextUtils.isEmpty(result)) {
					sendMessage(-1, null);
				} else {
					try {
						JSONObject result_json = new JSONObject(result);
						int statusCode = result_json.optInt("statusCode", -1);
						if (statusCode == 1) {
							JSONArray list = result_json.optJSONArray("List");
							// A null or empty list skips both the delete and the insert, so the
							// rows already stored stay as they were.
							if (list != null && list.length() != 0) {
								ContentValues[] values = new ContentValues[list
										.length()];
								for (int i = 0; i < list.length(); i++) {
									JSONObject data = list.optJSONObject(i);
									// Elements that are not JSON objects are skipped, leaving
									// their slot in values null.
									if (data != null) {
										ContentValues map = new ContentValues();
										String itemID = data
												.optString("itemID");

										// optString returns the text "null" for a JSON null, so
										// that text and the empty string are both stored as "".
										// The same rule is applied to each of the five columns.
										if (!"null".equals(itemID)
												&& !TextUtils.isEmpty(itemID)) {
											map.put("itemID", itemID);
										} else {
											map.put("itemID", "");
										}
										String linkTitle = data
												.optString("linkTitle");

										if (!"null".equals(linkTitle)
												&& !TextUtils
														.isEmpty(linkTitle)) {
											map.put("linkTitle", linkTitle);
										} else {
											map.put("linkTitle", "");
										}

										String linkType = data
												.optString("linkType");

										if (!"null".equals(linkType)
												&& !TextUtils.isEmpty(linkType)) {
											map.put("linkType", linkType);
										} else {
											map.put("linkType", "");
										}

										String linkURL = data
												.optString("linkURL");

										if (!"null".equals(linkURL)
												&& !TextUtils.isEmpty(linkURL)) {
											map.put("linkURL", linkURL);
										} else {
											map.put("linkURL", "");
										}

										// The key is case-sensitive and is read and stored as
										// PreviewURL with a capital P.
										String PreviewURL = data.optString("PreviewURL");

										if (!"null".equals(PreviewURL)
												&& !TextUtils.isEmpty(PreviewURL)) {
											map.put("PreviewURL", PreviewURL);
										} else {
											map.put("PreviewURL", "");
										}
										values[i] = map;
									}
								}
								// The delete runs before bulkInsert so that the table ends up
								// holding only this reply's rows. A null selection removes every
								// row.
								context.getContentResolver().delete(
										APPContentProvider.RENEWS_URI,
										null, null);
								context.getContentResolver().bulkInsert(
										APPContentProvider.RENEWS_URI,
										values);
							}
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

}
