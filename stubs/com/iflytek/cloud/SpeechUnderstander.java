// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.SpeechUnderstander), which no registry serves.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * 语义理解对象。创建后在主线程回调 InitListener.onInit(0)；只接受参数。
 */
public class SpeechUnderstander {

	private HashMap<String, String> mParams = new HashMap<String, String>();

	private SpeechUnderstander(final InitListener listener) {
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(0);
				}
			});
		}
	}

	public static SpeechUnderstander createUnderstander(Context context, InitListener listener) {
		return new SpeechUnderstander(listener);
	}

	public boolean setParameter(String key, String value) {
		mParams.put(key, value);
		return true;
	}
}
