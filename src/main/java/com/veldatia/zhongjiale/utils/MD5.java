/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.veldatia.zhongjiale.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密
 */
public class MD5 {

	/**
	 * 32位小写MD5
	 * 
	 * @param plainText
	 * @return
	 */
	public static String enc32(String plainText) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Null input throws NullPointerException; the fixed charset makes the same text always
			// give the same digest.
			byte[] digest = md.digest(plainText.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masks the signed byte: -1 becomes 255, so it prints as ff rather than a negative
				// number.
				int i = b & 0xff;
				// Pads single digits, e.g. 10 becomes 0a, so every byte gives two characters and
				// the result is 32 long.
				if (i < 16) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(i));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 and UTF-8 are required on every Java platform, so these wrappers should not
			// trigger in practice.
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
