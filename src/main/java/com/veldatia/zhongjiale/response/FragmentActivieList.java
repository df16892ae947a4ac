/*
 * Wraps one activity-list response: an outer list of ActivieList entries, each pairing an activity
 * ID with its mobile image address.
 */
package com.veldatia.zhongjiale.response;

import java.util.List;

/**
 * 活动列表(api/activity/GetActivityList type=1)
 */
public class FragmentActivieList {
	/**
	 * Named List like java.util.List; Java keeps type and variable names apart, so the type still
	 * resolves. Null until setList runs.
	 */
	private List<ActivieList> List;//活动列表

	public List<ActivieList> getList() {
		return List;
	}

	public void setList(List<ActivieList> list) {
		List = list;
	}

	public static class ActivieList {
		private int activityID;//活动ID
		private String MobileImgURL;//手机端图片地址

		public int getActivityID() {
			return activityID;
		}

		public void setActivityID(int activityID) {
			this.activityID = activityID;
		}

		public String getMobileImgURL() {
			return MobileImgURL;
		}

		public void setMobileImgURL(String mobileImgURL) {
			MobileImgURL = mobileImgURL;
		}
	}
}
