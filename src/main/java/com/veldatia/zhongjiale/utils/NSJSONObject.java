/*
 * Adds to JSONObject a string reader that returns an empty string in place of the literal text
 * "null".
 */
package com.veldatia.zhongjiale.utils;

import org.json.JSONObject;

public class NSJSONObject extends JSONObject {
	
	public NSJSONObject() {
		super();
	}
	
	/**
	 * 自定义的解析返回数据，过滤无效值（如：null, "null"）转变为空值（""）
	 * @param name  
	 * @param fallback 
	 * @return
	 */
	public String nsOptString(String name, String fallback) {
		String str = this.optString(name,fallback);
		if("null".equals(str)){
			str = "";
		}
		return str;
	}
	
}
