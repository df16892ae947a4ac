// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.RecognizerListener), which no registry serves.
package com.iflytek.cloud;

import android.os.Bundle;

/**
 * 听写回调，都在主线程调用
 */
public interface RecognizerListener {

	public void onVolumeChanged(int volume, byte[] data);

	public void onBeginOfSpeech();

	public void onEndOfSpeech();

	public void onResult(RecognizerResult results, boolean isLast);

	public void onError(SpeechError error);

	public void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
