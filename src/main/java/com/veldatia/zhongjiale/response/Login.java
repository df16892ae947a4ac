/*
 * Holds the login reply: a numeric status code and the user ID, which is a string rather than an
 * int here.
 */
package com.veldatia.zhongjiale.response;

/**
 * 登录结果(api/user/Login)
 */
public class Login {
	private int statusCode;//状态码
	private String userID;//用户ID

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}
}
