/*
 * Drives a once-per-second countdown on its own thread, posting the remaining hours, minutes and
 * seconds to the handler with message code 1. run parses the server's current time and the end
 * time, keeps the offset between the server and device clocks, and loops until setFlag(false) is
 * called. formatDuring turns a millisecond difference into zero-padded strings.
 */
package com.veldatia.zhongjiale.thread;

import android.os.Handler;

import com.calbedor.tools.android.BaseRunnable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CountDownRunnable extends BaseRunnable {
	private String serverTime;
	private String serverEnd;
	private boolean flag = true;

	public CountDownRunnable(Handler mHandler, String serverTime,
			String serverEnd) {
		super(mHandler);
		this.serverTime = serverTime;
		this.serverEnd = serverEnd;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	@Override
	public void run() {
		// 获取倒计时结束时间
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date endDate = null;
		Date serverDate = null;
		Date nowDate = new Date();
		try {
			serverDate = df.parse(serverTime);
			// The end time may arrive with a T between date and time, and replacing it lets one
			// pattern parse both strings. A parse failure ends run without sending any message.
			endDate = df.parse(serverEnd.replace("T", " "));
			long interval = serverDate.getTime() - nowDate.getTime();
			// 倒计时实现原理------服务器时间 - 当前时间==这样得到时间差值
			// 在 当前时间的基础上 + 差值 = 服务器最新的系统时间
			// 用结束时间减去得到的服务器最新的系统时间的值
			while (flag) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Example: if the server clock is 10 seconds ahead of the device, interval is
				// 10000, and device time plus 10000 estimates the server's time now. Once diff
				// reaches zero no message is sent, but the loop keeps waiting until the flag is
				// cleared.
				long diff = endDate.getTime()
						- (new Date().getTime() + interval);
				if (diff > 0) {
					System.out.println("----倒计时时间---" + diff);
					sendMessage(1, formatDuring(diff));
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Example: 3725000 ms is 3725 seconds, giving hour 01, minute 02 (125 / 60) and second 05.
	 * Hours are not capped at 24, so 90000 seconds yield hour 25.
	 */
	public Map<String, String> formatDuring(long mss) {
		// 计算出还剩多少小时
		// 计算出还剩多少分钟
		// 计算出还剩多少秒
		long seconds = mss / (1000);
		long hours = seconds / (60 * 60);
		long minutes = seconds % (60 * 60) / (60);
		long second = seconds % (60) % (60);
		ConcurrentHashMap<String, String> timer = new ConcurrentHashMap<String, String>();
		if (hours < 10) {
			timer.put("hour", "0" + hours);
		}else {
			timer.put("hour", "" + hours);
		}
		if (minutes < 10) {
			timer.put("minute", "0" + minutes);
		}else {
			timer.put("minute", "" + minutes);
		}
		if (second < 10) {
			timer.put("second", "0" + second);
		}else {
			timer.put("second", "" + second);
		}
		return timer;
	}
}
