// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.SpeechConstant), which no registry serves.
package com.iflytek.cloud;

/**
 * 参数名
 */
public class SpeechConstant {

	/** 是否带标点 */
	public static final String ASR_PTT = "asr_ptt";
	/** 应用领域，听写为 iat */
	public static final String DOMAIN = "domain";
	public static final String LANGUAGE = "language";
	public static final String ACCENT = "accent";
}
