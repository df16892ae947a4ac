// The iFlytek speech stand-in's microphone (no such class in the real SDK, com.iflytek.cloud). A test
// speaks into it with Microphone.speak("北京"); each SpeechRecognizer.startListening hears the next
// spoken text (first in, first out). When nothing was spoken, or the text is empty, the session hears
// silence and ends with the SDK's no-speech error (10118). Microphone.clear() drops unheard text.
package com.iflytek.cloud;

import java.util.LinkedList;

public class Microphone {

	private static final LinkedList<String> sSpoken = new LinkedList<String>();

	/**
	 * 对麦克风说一段话
	 */
	public static synchronized void speak(String text) {
		sSpoken.add(text);
	}

	/**
	 * 丢掉还没被听到的话
	 */
	public static synchronized void clear() {
		sSpoken.clear();
	}

	/**
	 * @return 下一段话，没有人说话时为 null
	 */
	static synchronized String hear() {
		return sSpoken.poll();
	}
}
