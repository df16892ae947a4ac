/*
 * Reads the same activity detail request as ActiveDetail but keeps only what a coupon activity
 * needs: the name, the HTML content and the state, plus each item's remaining count and claim
 * state.
 */
package com.veldatia.zhongjiale.response;

import java.util.List;

/**
 * 优惠券活动详情(api/activity/GetActivityInfo)
 */
public class CouponDetail {
	private ActivityInfo activityInfo;//活动信息
	private List<Detail> detailList;//活动项目

	public ActivityInfo getActivityInfo() {
		return activityInfo;
	}

	public void setActivityInfo(ActivityInfo activityInfo) {
		this.activityInfo = activityInfo;
	}

	public List<Detail> getDetailList() {
		return detailList;
	}

	public void setDetailList(List<Detail> detailList) {
		this.detailList = detailList;
	}

	/**
	 * This ActivityInfo is separate from ActiveDetail.ActivityInfo. Despite the shared name, the
	 * two types are unrelated.
	 */
	public static class ActivityInfo {
		private String name;//活动名称
		private String content;//活动内容(HTML)
		private int state;//状态,2为已结束

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}
	}

	/**
	 * Items carry no id, so they can be told apart only by their position in the list.
	 */
	public static class Detail {
		private int remainNum;//剩余数量
		private int state;//领取状态,非0为已领取

		public int getRemainNum() {
			return remainNum;
		}

		public void setRemainNum(int remainNum) {
			this.remainNum = remainNum;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}
	}
}
