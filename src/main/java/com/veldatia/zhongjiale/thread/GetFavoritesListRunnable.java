/*
 * Its run body is empty, so executing it sends no request and posts no message to the handler.
 */
package com.veldatia.zhongjiale.thread;

import android.os.Handler;

import com.calbedor.tools.android.BaseRunnable;

public class GetFavoritesListRunnable extends BaseRunnable {
	public GetFavoritesListRunnable(Handler mHandler) {
		super(mHandler);
	}
	
	@Override
	public void run() {
	}
}
