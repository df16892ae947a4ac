/*
 * Plain holder for one coupon activity: its ID, name and mobile image address.
 */
package com.veldatia.zhongjiale.bean;

/**
 * 优惠券活动(api/activity/GetActivityList type=2 的列表项)
 */
public class Coupon {
	private int activityID;//活动ID
	private String name;//名称
	private String MobileImgURL;//手机端图片地址

	public int getActivityID() {
		return activityID;
	}

	public void setActivityID(int activityID) {
		this.activityID = activityID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobileImgURL() {
		return MobileImgURL;
	}

	public void setMobileImgURL(String mobileImgURL) {
		// Assigns the capitalised field directly. The parameter name differs in case, so no this
		// is needed.
		MobileImgURL = mobileImgURL;
	}
}
