/*
 * Holds the user's total points as an int, 0 until set.
 */
package com.veldatia.zhongjiale.response;

/**
 * 积分总数(api/personalCenter/GetIntegralNumber)
 */
public class TotalIntegral {
	private int number;//积分

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}
}
