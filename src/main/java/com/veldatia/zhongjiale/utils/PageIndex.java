/*
 * Constants for a page-index extra key and one index value.
 */
package com.veldatia.zhongjiale.utils;

public class PageIndex {
	/**
	 * 跳转到第几个页面
	 */
	public static final String KEY = "pageIndex";
	/**
	 * 个人中心
	 */
	public static final int PERSONAL_CENTER = 3;
}
