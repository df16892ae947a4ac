/*
 * Performs one HTTP GET built from a base URL and a parameter map, and logs the full request URL
 * and the reply. A non-empty reply body goes to sendMessage with code 1, while an empty body or a
 * network exception gives code -1 with no payload.
 */
package com.veldatia.zhongjiale.thread;

import android.os.Handler;
import android.text.TextUtils;

import com.veldatia.zhongjiale.http.NSHttpUtility;
import com.veldatia.zhongjiale.utils.NSLog;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.calbedor.tools.android.BaseRunnable;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.client.ClientProtocolException;

/**
 * HttpGet请求
 * 
 *
 */
public class NSHttpGetRunnable extends BaseRunnable {

	private String url;
	private ConcurrentHashMap<String, String> params;
	
	public NSHttpGetRunnable(Handler mHandler, String url, ConcurrentHashMap<String, String> params) {
		super(mHandler);
		this.url = url;
		this.params = params;
	}

	@Override
	public void run() {
		try {
			// NSStringUtility.createHttpGetUrl assembles the request address from url and the
			// entries of params.
			String api = NSStringUtility.createHttpGetUrl(url, params);
			NSLog.d("请求地址----->>>" + api);
			String result = NSHttpUtility.httpGetString(api);
			NSLog.d("返回值----->>>" + result);
			if (TextUtils.isEmpty(result)) {
				sendMessage(-1, null);
			} else {
				sendMessage(1, result);
			}
		} catch(ClientProtocolException e) {
			e.printStackTrace();
			sendMessage(-1, null);
		} catch (IOException e) {
			e.printStackTrace();
			sendMessage(-1, null);
		}
	}

	
}
