/*
 * Volley POST request that sends the given map as form parameters and logs the URL and only the
 * parameter names. It reports to an optional callback: the response body on success, or a bare
 * failure. Its callback interface is a separate type from the same-shaped one in
 * NSVolleyGetRequest, so one implementation does not satisfy both.
 */
package com.veldatia.zhongjiale.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veldatia.zhongjiale.utils.NSLog;

import java.util.Map;

public class NSVolleyPostRequest extends StringRequest {
	
	private Map<String, String> params;
	
	public NSVolleyPostRequest(String url, Map<String, String> params, final NSVolleyResponseContent responseContent) {
		super(Method.POST, url, new Response.Listener<String>() {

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

		NSLog.d("------request------>>>>" + url);
		// 只记录参数名，避免密码等敏感值写入日志
		NSLog.d("------request------>>>>" + (params == null ? null : params.keySet()));
		// The field is stored after super because Java allows no assignment before that call;
		// Volley reads it through getParams when it encodes the body.
		this.params = params;
	}
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {  
        return params;  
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
