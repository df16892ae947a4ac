/*
 * Volley GET request that appends the parameter map to the URL through
 * NSStringUtility.createHttpGetUrl and logs the request URL and each response. It reports to an
 * optional callback: the response body on success, or a bare failure with the VolleyError
 * discarded.
 */
package com.veldatia.zhongjiale.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veldatia.zhongjiale.utils.NSLog;
import com.veldatia.zhongjiale.utils.NSStringUtility;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NSVolleyGetRequest extends StringRequest {
	
	public NSVolleyGetRequest(String url, ConcurrentHashMap<String, String> params, final NSVolleyResponseContent responseContent) {
		super(Method.GET, NSStringUtility.createHttpGetUrl(url, params), new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				NSLog.d("------response------>>>>" + response);
				if(responseContent != null) {
					responseContent.responseSuccess(response);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if(responseContent != null) {
					responseContent.responseFail();
				}
			}
		});
		// The URL is rebuilt here only for the log line; the request itself uses the URL built in
		// the super call.
		NSLog.d("------request------>>>>" + NSStringUtility.createHttpGetUrl(url, params));
	}
	
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = NSHttpUtility.getHeadValues(); 
		return headers;
	}
	
	public interface NSVolleyResponseContent {
		void responseSuccess(String result);
		void responseFail();
	}
}
