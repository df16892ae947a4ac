package com.veldatia.zhongjiale.bean;

import java.io.InputStream;

import org.apache.http.entity.mime.content.InputStreamBody;

/**
 * 上传图片用的 multipart/form-data 请求体
 */
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {

	/**
	 * 添加一个文件部分
	 * 
	 * @param name 表单字段名
	 * @param fileName 文件名
	 * @param in 文件内容
	 */
	public void addPart(String name, String fileName, InputStream in) {
		addPart(name, new InputStreamBody(in, fileName));
	}
}
