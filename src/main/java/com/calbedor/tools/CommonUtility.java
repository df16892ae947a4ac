/*
 * Converts strings and objects to numbers and returns a default value instead of throwing when
 * parsing fails.
 */
package com.calbedor.tools;

/**
 * 类型转换
 */
public class CommonUtility {

	/**
	 * 字符串转int, 转换失败返回0
	 */
	public static int StrToInt(String str) {
		return StrToInt(str, 0);
	}

	/**
	 * 字符串转int, 转换失败返回defValue; 带小数的数字(如"4.0")取整数部分
	 */
	public static int StrToInt(String str, int defValue) {
		if (str == null) {
			return defValue;
		}
		String s = str.trim();
		try {
			// Tries an exact integer first. On failure it parses as a double and truncates toward
			// zero, so "4.9" gives 4 and "-4.9" gives -4. A double beyond int range, such as
			// "1e10", saturates to Integer.MAX_VALUE.
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			try {
				return (int) Double.parseDouble(s);
			} catch (NumberFormatException e1) {
				return defValue;
			}
		}
	}

	/**
	 * 字符串转数字(带小数), 转换失败返回0
	 */
	public static double StrToFloat(String str) {
		if (str == null) {
			return 0;
		}
		try {
			return Double.parseDouble(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 对象转int: 数字取整数部分, 其它按字符串转换, 失败返回0
	 */
	public static int ObjectToInt(Object obj) {
		if (obj instanceof Number) {
			// Numbers go through intValue, so a Double of 4.7 gives 4. Null and all other types
			// take the string path.
			return ((Number) obj).intValue();
		}
		return StrToInt(obj == null ? null : obj.toString(), 0);
	}
}
