// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.SpeechRecognizer), which no registry serves.
// It recognises what a test spoke into the stand-in's Microphone (see Microphone.java), with no network.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 语音听写。startListening 在主线程依次回调 onBeginOfSpeech、onEndOfSpeech、
 * onResult(iat JSON, isLast=true)；没有人说话时为 onBeginOfSpeech、onEndOfSpeech、onError(10118)。
 */
public class SpeechRecognizer {

	private HashMap<String, String> mParams = new HashMap<String, String>();
	private Handler mHandler;

	private SpeechRecognizer(Context context, final InitListener listener) {
		mHandler = new Handler(Looper.getMainLooper());
		if (listener != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(0);
				}
			});
		}
	}

	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		return new SpeechRecognizer(context, listener);
	}

	public boolean setParameter(String key, String value) {
		mParams.put(key, value);
		return true;
	}

	/**
	 * 开始听写：听麦克风上的下一段话
	 * 
	 * @return 0 成功
	 */
	public int startListening(final RecognizerListener listener) {
		final String words = Microphone.hear();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onBeginOfSpeech();
				listener.onEndOfSpeech();
				if (TextUtils.isEmpty(words)) {
					listener.onError(new SpeechError(SpeechError.ERROR_NO_SPEECH, "您好像没有说话哦."));
				} else {
					listener.onResult(new RecognizerResult(iatResult(words)), true);
				}
			}
		});
		return 0;
	}

	/**
	 * 停止录音。The spoken text was taken when listening started, so it is still recognised and
	 * delivered, as the real SDK delivers what was said before the stop.
	 */
	public void stopListening() {
	}

	/**
	 * 一段话的最后一个听写结果
	 */
	private static String iatResult(String words) {
		try {
			JSONObject cw = new JSONObject();
			cw.put("w", words);
			cw.put("sc", 0);
			JSONObject ws = new JSONObject();
			ws.put("bg", 0);
			ws.put("cw", new JSONArray().put(cw));
			JSONObject result = new JSONObject();
			result.put("sn", 1);
			result.put("ls", true);
			result.put("bg", 0);
			result.put("ed", 0);
			result.put("ws", new JSONArray().put(ws));
			return result.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
