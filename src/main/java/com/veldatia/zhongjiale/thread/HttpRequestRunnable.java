/*
 * A general request task driven by method, url and params given at construction. GET turns params
 * into a query string through NSStringUtility.createHttpGetUrl. POST sends params as form pairs
 * with NSHttpUtility's shared headers and "UTF-8". In both modes a non-empty body goes to the
 * UIHandler as a String with code 1, while an empty body or a network exception sends -1; no JSON
 * is parsed. Calling stop() before the reply arrives suppresses delivery.
 */
package com.veldatia.zhongjiale.thread;

import android.os.Message;
import android.text.TextUtils;

import com.veldatia.zhongjiale.http.NSHttpUtility;
import com.veldatia.zhongjiale.utils.NSLog;
import com.veldatia.zhongjiale.utils.NSStringUtility;
import com.veldatia.zhongjiale.utils.UIHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

public class HttpRequestRunnable implements Runnable {

	public enum Method {
		GET, POST
	};

	protected String TAG = getClass().getName();
	protected boolean mStop = false;
	protected UIHandler mHandler = null;

	/**
	 * Only GET is tested explicitly; any other value, including null, takes the POST branch.
	 */
	private Method method;
	private String url;
	private ConcurrentHashMap<String, String> params;

	public HttpRequestRunnable(UIHandler uiHandler, Method method, String url,
			ConcurrentHashMap<String, String> params) {
		this.mHandler = uiHandler;
		this.method = method;
		this.url = url;
		this.params = params;
	}

	@Override
	public void run() {

		if (method == Method.GET) {
			try {
				// params is passed straight to createHttpGetUrl; this method does no null check of
				// its own on the GET path.
				String api = NSStringUtility.createHttpGetUrl(url, this.params);
				NSLog.d("请求地址----->>>" + api);
				String result = NSHttpUtility.httpGetString(api);
				NSLog.d(api, result);
				if (TextUtils.isEmpty(result)) {
					// 请求数据失败
					sendMessage(-1, null);
				} else {
					// 请求数据成功
					sendMessage(1, result);
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				sendMessage(-1, null);
			} catch (IOException e) {
				e.printStackTrace();
				sendMessage(-1, null);
			}
		} else {

			try {
				List<NameValuePair> postData = new ArrayList<NameValuePair>();
				// Null params post an empty form. ConcurrentHashMap iteration order is
				// unspecified, so the field order in the body may differ from insertion order.
				if (params != null) {
					for (Map.Entry<String, String> entry : params.entrySet()) {
						System.out.println(entry.getKey() + "--->"
								+ entry.getValue());
						postData.add(new BasicNameValuePair(entry.getKey(),
								entry.getValue()));
					}
				}
				String result = NSHttpUtility.httpPostString(url,
						NSHttpUtility.getHeadValues(), postData,
						"UTF-8");
				NSLog.d(url, result);
				if (TextUtils.isEmpty(result)) {
					// 请求数据失败
					sendMessage(-1, null);
				} else {
					// 请求数据成功
					sendMessage(1, result);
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

	/**
	 * 结束线程
	 */
	public void stop() {
		// This only sets the flag; a request in progress still completes, but its result is not
		// sent.
		synchronized (this) {
			mStop = true;
		}
	}

	/**
	 * 判断线程是否结束
	 */
	public boolean isRunning() {
		synchronized (this) {
			// Reports whether stop() has been called, not whether run() is still executing.
			return mStop == false;
		}
	}

	/**
	 * TAG comes from getClass(), so a subclass logs under its own class name.
	 */
	protected void Log(String msg) {
		NSLog.d(TAG, msg);
	}

	/**
	 * 发送消息
	 */
	protected void sendMessage(int what, Object obj) {
		// A missing handler or a stopped task drops the message. A null obj becomes an empty
		// message carrying only what; otherwise obtainMessage attaches obj.
		if (mHandler == null || mStop) {
			return;
		} else if (obj == null) {
			mHandler.sendEmptyMessage(what);
		} else {
			Message msg = mHandler.obtainMessage(what, obj);
			mHandler.sendMessage(msg);
		}
	}
}
