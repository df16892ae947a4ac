/*
 * Base reply with one status code; an unset code reads as 0, which is not success.
 */
package com.veldatia.zhongjiale.bean;

/**
 * 接口的基础返回值
 */
public class Result {
	private int statusCode;//状态码,1为成功

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
}
