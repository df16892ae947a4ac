/*
 * Holds four message counts packed in one string, e.g. "2,0,5,1" splits on commas into four
 * values.
 */
package com.veldatia.zhongjiale.response;

/**
 * 消息数量(api/personalCenter/GetMessageNumber)
 */
public class MessageNumber {
	private String numberList;//逗号分隔的四个数量

	public String getNumberList() {
		return numberList;
	}

	public void setNumberList(String numberList) {
		this.numberList = numberList;
	}
}
