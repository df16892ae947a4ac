/*
 * Carries the title, text and kind of a share to another platform.
 */
package com.veldatia.zhongjiale.bean;

/**
 * 分享到第三方平台的内容
 */
public class AppShareContent {
	private String title;//标题
	private String content;//内容
	private AppShareType appShareType;//分享类型

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public AppShareType getAppShareType() {
		return appShareType;
	}

	public void setAppShareType(AppShareType appShareType) {
		this.appShareType = appShareType;
	}

	/**
	 * 标题和内容连在一起，用于只显示一段文字的平台
	 */
	@Override
	public String toString() {
		// Joins the two with no separator, so title A and content B give AB. A null part appears
		// as the text null.
		return title + content;
	}

	/**
	 * 分享类型
	 */
	public enum AppShareType {
		sharefriend//邀请好友
	}
}
