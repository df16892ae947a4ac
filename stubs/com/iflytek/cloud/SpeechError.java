// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.SpeechError), which no registry serves.
package com.iflytek.cloud;

/**
 * 会话错误
 */
public class SpeechError extends Exception {

	private static final long serialVersionUID = 1L;

	/** 没有检测到说话 */
	static final int ERROR_NO_SPEECH = 10118;

	private int errorCode;

	SpeechError(int errorCode, String description) {
		super(description);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorDescription() {
		return getMessage();
	}
}
