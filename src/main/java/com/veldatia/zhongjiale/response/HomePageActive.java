/*
 * Data holder for one home-page promotion: its ID, name, mobile image address and a type code that
 * tells activities from coupons.
 */
package com.veldatia.zhongjiale.response;

/**
 * 首页活动(api/activity/GetActivityList, api/hot/GetHotActivities)
 */
public class HomePageActive {
	private int activityID;//活动ID
	private String name;//活动名称
	private String MobileImgURL;//手机端图片地址
	/**
	 * Only 1 marks an activity; every other value, including the default 0, means a coupon.
	 */
	private int type;//类型,1为活动,其他为优惠券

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
		MobileImgURL = mobileImgURL;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
