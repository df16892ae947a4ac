/*
 * Pairs a page title with its address. It is Serializable, so it can travel in an Intent or
 * Bundle, and it has both an empty constructor and one that sets both fields.
 */
package com.veldatia.zhongjiale.bean;

import java.io.Serializable;

/**
 * 网页界面要加载的标题和地址
 */
public class WebLoadInfo implements Serializable {
	private String title;//标题
	private String url;//网页地址

	public WebLoadInfo() {
	}

	public WebLoadInfo(String title, String url) {
		this.title = title;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
