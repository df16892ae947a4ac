/*
 * Posts a caller-supplied form list to a caller-supplied URL, using the shared headers from
 * NSHttpUtility.getHeadValues and UTF-8 encoding. A non-empty raw reply goes to sendMessage with
 * code 1, and an empty reply or network exception yields -1. Unlike NSHttpGetRunnable, it logs
 * nothing.
 */
package com.veldatia.zhongjiale.thread;

import android.os.Handler;
import android.text.TextUtils;

import com.veldatia.zhongjiale.http.NSHttpUtility;
import com.calbedor.tools.android.BaseRunnable;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;

/**
 * HttpPost请求
 * 
 *
 */
public class NSHttpPostRunnable extends BaseRunnable {

	private String url;
	private List<NameValuePair> postData;
	
	public NSHttpPostRunnable(Handler mHandler, String url, List<NameValuePair> postData) {
		super(mHandler);
		this.url = url;
		this.postData = postData;
	}

	@Override
	public void run() {
		try {
			String result = NSHttpUtility.httpPostString(url, NSHttpUtility.getHeadValues(), postData, "UTF-8");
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
