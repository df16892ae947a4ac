// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.RecognizerResult), which no registry serves.
package com.iflytek.cloud;

/**
 * 一段听写结果，iat 的 JSON 格式：{"sn":1,"ls":true,"ws":[{"bg":0,"cw":[{"w":"词","sc":0}]}]}
 */
public class RecognizerResult {

	private String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
