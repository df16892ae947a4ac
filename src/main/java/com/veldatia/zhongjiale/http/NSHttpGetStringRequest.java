/*
 * Volley GET request that delivers the response body as a string to the given listeners, with
 * headers taken from NSHttpUtility.getHeadValues on each call of getHeaders.
 */
package com.veldatia.zhongjiale.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class NSHttpGetStringRequest extends StringRequest {
	
	public NSHttpGetStringRequest(String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(Method.GET, url, listener, errorListener);
	}
	
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = NSHttpUtility.getHeadValues(); 
		return headers;
	}
}
