/*
 * Sends code 1 through sendMessage about every 3 seconds until setFlag(false) is called. The flag
 * is checked only after each send, so one more tick can follow the call.
 */
package com.veldatia.zhongjiale.thread;

import android.os.Handler;

import com.calbedor.tools.android.BaseRunnable;

/**
 * 刷新标记
 * 
 *
 */
public class RefreshRunnable extends BaseRunnable {

	private boolean flag = true;
	
	public RefreshRunnable(Handler mHandler) {
		super(mHandler);
	}

	@Override
	public void run() {
		while(flag) {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			sendMessage(1, null);
		}

	}
	
	public void setFlag(boolean flag) {
		this.flag = flag;
	}


}
