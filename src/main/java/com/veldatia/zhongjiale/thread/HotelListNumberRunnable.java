/*
 * Posts hotel filter criteria to a caller-supplied URL and passes the raw reply string to the
 * UIHandler with code 1, without parsing any status field. A null search key, an empty reply or a
 * network exception sends -1. The class keeps its own stop flag and sendMessage: once stop() has
 * been called, later results are dropped silently.
 */
package com.veldatia.zhongjiale.thread;

import android.os.Message;
import android.text.TextUtils;

import com.veldatia.zhongjiale.hotelfiltrate.HotelSearchKey;
import com.veldatia.zhongjiale.http.NSHttpUtility;
import com.veldatia.zhongjiale.utils.NSLog;
import com.veldatia.zhongjiale.utils.UIHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

public class HotelListNumberRunnable implements Runnable {

	protected String TAG = getClass().getName();
	/**
	 * Once set to true, it makes sendMessage discard every message; nothing in this class resets
	 * it.
	 */
	protected boolean mStop = false;
	protected UIHandler mHandler = null;
	
	private String url;
	private HotelSearchKey hotelSearchKey;
	public HotelListNumberRunnable(UIHandler uiHandler,String url,HotelSearchKey hotelSearchKey) {
		this.mHandler = uiHandler;
		this.url = url;
		this.hotelSearchKey =hotelSearchKey;
	}
	
	@Override
	public void run() {

		try {
			List<NameValuePair> postData = new ArrayList<NameValuePair>();
			if (hotelSearchKey!=null) {
				// Type 0 leaves out the type field; any other type is sent alongside CityID, which
				// this request always includes.
				if (hotelSearchKey.getType() !=0) {
					postData.add(new BasicNameValuePair("type", hotelSearchKey.getType()+""));
				}
				postData.add(new BasicNameValuePair("CityID", hotelSearchKey.getCityID()+""));
				postData.add(new BasicNameValuePair("location_lat", hotelSearchKey.getLocation_lat()+""));
				postData.add(new BasicNameValuePair("location_lng", hotelSearchKey.getLocation_lng()+""));
				// Values are turned into text by concatenating with "", so any null getter result
				// would be posted as the text "null".
				postData.add(new BasicNameValuePair("keywords", hotelSearchKey.getKeywords()+""));
				postData.add(new BasicNameValuePair("priceRule", hotelSearchKey.getPriceRule()+""));
				postData.add(new BasicNameValuePair("facilities",hotelSearchKey.getFacilities()+""));
				postData.add(new BasicNameValuePair("service", hotelSearchKey.getService()+""));
				// The request uses NSHttpUtility's shared header set and passes "UTF-8" as the
				// charset argument.
				String result = NSHttpUtility.httpPostString(this.url,
						NSHttpUtility.getHeadValues(), postData, "UTF-8");
				
				NSLog.d("------HotelListNumberRunnable------>>>>", url);
				NSLog.d("------HotelListNumberRunnable------>>>>", result);
				if (TextUtils.isEmpty(result)) {
					//请求数据失败
					sendMessage(-1, null);
				} else {
					//请求数据成功
					sendMessage(1, result);
				}
			} else {
				sendMessage(-1, null);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			sendMessage(-1, null);
		} catch (IOException e) {
			e.printStackTrace();
			sendMessage(-1, null);
		}
	}
	/**
	 * 结束线程
	 */
	public void stop() {
		// This only sets the flag: an HTTP call already in progress runs to completion, and its
		// result is simply not delivered.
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
	 * 发送消息
	 */
	protected void sendMessage(int what, Object obj) {
		// A missing handler or a stopped task drops the message. A null obj sends an empty message
		// carrying only what; otherwise obtainMessage attaches obj.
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
