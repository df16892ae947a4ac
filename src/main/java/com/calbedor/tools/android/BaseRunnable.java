/*
 * Base class for background tasks that report results to a Handler. Once stop() is called, later
 * sendMessage calls are dropped, so the receiver gets no late results. Subclasses supply run().
 */
package com.calbedor.tools.android;

import android.os.Handler;
import android.os.Message;

/**
 * 后台任务基类: 在线程中运行, 结果通过Handler发回; stop()后不再发送消息
 */
public abstract class BaseRunnable implements Runnable {

	protected boolean mStop = false;
	protected Handler mHandler = null;

	public BaseRunnable(Handler handler) {
		this.mHandler = handler;
	}

	/**
	 * 结束线程
	 */
	public void stop() {
		synchronized (this) {
			mStop = true;
		}
	}

	/**
	 * 发送消息
	 */
	protected void sendMessage(int what, Object obj) {
		synchronized (this) {
			if (mHandler == null || mStop) {
				return;
			}
		}
		// A null obj sends an empty message that carries only what. Otherwise obj travels in
		// Message.obj.
		if (obj == null) {
			mHandler.sendEmptyMessage(what);
		} else {
			Message msg = mHandler.obtainMessage(what, obj);
			mHandler.sendMessage(msg);
		}
	}
}
