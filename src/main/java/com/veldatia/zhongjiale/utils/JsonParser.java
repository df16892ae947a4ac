/*
 * Turns one speech-dictation JSON result into plain text by joining, in order, the first candidate
 * word of every segment in its ws array. Parse errors are printed and swallowed, so the caller
 * always gets a string, possibly partial or empty.
 */
package com.veldatia.zhongjiale.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 解析讯飞语音听写结果
 */
public class JsonParser {

	/**
	 * 听写结果: {"sn":1,"ls":true,"ws":[{"bg":0,"cw":[{"w":"词","sc":0}]}]}
	 * 每个ws取第一个候选词cw[0].w, 按顺序拼接
	 * 
	 * @param json
	 * @return
	 */
	public static String parseIatResult(String json) {
		StringBuffer ret = new StringBuffer();
		try {
			JSONTokener tokener = new JSONTokener(json);
			JSONObject joResult = new JSONObject(tokener);

			// Throws JSONException when ws is missing; the catch below then leaves the result
			// empty.
			JSONArray words = joResult.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				// 转写结果词, 默认使用第一个结果
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				// An empty cw array throws here, so words from earlier segments are kept and later
				// ones are lost.
				JSONObject obj = items.getJSONObject(0);
				// getString throws if w is missing, which also ends the loop at this segment.
				ret.append(obj.getString("w"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret.toString();
	}
}
