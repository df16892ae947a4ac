/*
 * Data holder for one row of a hotel list: identity, location text, rating, comment count, today's
 * average price and images, all stored exactly as set and returned unchanged.
 */
package com.veldatia.zhongjiale.response;

/**
 * 酒店列表项
 */
public class HotelInfo {
	private int hotelID;//酒店ID
	private String hotelName;//酒店名称
	private String area;//区域
	/**
	 * Kept as text, not a number, so sorting or comparing by distance needs parsing first.
	 */
	private String distance;//距离
	private double avgScore;//平均评分
	/**
	 * An int count, 0 until set.
	 */
	private int commentNum;//评论数
	private double curDayPrice;//当日均价
	/**
	 * Comma-separated image addresses in one string; split before use, and expect null if never
	 * set.
	 */
	private String imgList;//酒店图片,逗号分隔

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

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public double getAvgScore() {
		return avgScore;
	}

	public void setAvgScore(double avgScore) {
		this.avgScore = avgScore;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public double getCurDayPrice() {
		return curDayPrice;
	}

	public void setCurDayPrice(double curDayPrice) {
		this.curDayPrice = curDayPrice;
	}

	public String getImgList() {
		return imgList;
	}

	public void setImgList(String imgList) {
		this.imgList = imgList;
	}
}
