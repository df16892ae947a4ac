/*
 * Splits an Alipay-style result string into its resultStatus and result values. Each value is null
 * when its key is absent.
 */
package com.veldatia.zhongjiale.pay;

/**
 * 支付宝支付结果。
 * 支付宝返回的字符串形如 resultStatus={9000};memo={...};result={...}，
 * resultStatus 为 "9000" 代表支付成功。
 */
public class PayResult {
	private String resultStatus;//结果码
	private String result;//支付结果内容

	public PayResult(String rawResult) {
		resultStatus = getValue(rawResult, "resultStatus");
		result = getValue(rawResult, "result");
	}

	/**
	 * 取出 key={value} 中的 value，value 里可以含有分号
	 */
	private String getValue(String content, String key) {
		String prefix = key + "={";
		// Example: with key result on "resultStatus={9000};memo={x};result={}", start lands on
		// ";result={" and skips the semicolon and the prefix. No "};" follows, so end is the last
		// "}", equal to start, and the value is empty.
		int start = content.startsWith(prefix) ? 0 : content.indexOf(";" + prefix);
		if (start < 0) {
			return null;
		}
		if (start > 0) {
			start++;
		}
		start += prefix.length();
		int end = content.indexOf("};", start);
		if (end < 0) {
			end = content.lastIndexOf("}");
		}
		if (end < start) {
			return null;
		}
		return content.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
