/*
 * Holds one hotel comment. It is Serializable, so it can be passed in an Intent extra or Bundle.
 * MyCommentAdapter shows its hotel name, score, content and time.
 */
package com.veldatia.zhongjiale.bean;

import java.io.Serializable;

/**
 * 酒店评论
 */
public class HotelComment implements Serializable {
	private int hotelID;//酒店ID
	private String hotelName;//酒店名称
	private String content;//评论内容
	/**
	 * The score is a string, so it is shown as received and must be parsed before any arithmetic.
	 */
	private String score;//评分
	private String updateTime;//评论时间
	/**
	 * This comma-separated string is the form HotelcommetImageAdapter takes for its grid.
	 */
	private String imgList;//评论图片,逗号分隔

	public int getHotelID() {
		return hotelID;
	}

	public void setHotelID(int hotelID) {
		this.hotelID = hotelID;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getImgList() {
		return imgList;
	}

	public void setImgList(String imgList) {
		this.imgList = imgList;
	}
}
