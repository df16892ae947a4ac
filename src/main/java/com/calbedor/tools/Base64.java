/*
 * Encodes a string's UTF-8 bytes as standard Base64 using the JDK encoder, with padding and no
 * line breaks.
 */
package com.calbedor.tools;

import java.nio.charset.StandardCharsets;

/**
 * Base64编码(标准字母表, 不换行)
 */
public class Base64 {

	/**
	 * 字符串按UTF-8编码后做Base64
	 * 
	 * @param data
	 * @return
	 */
	public static String encode(String data) {
		return java.util.Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.UTF_8));
	}
}
