/*
 * Holds the parsed reply to the activity detail request. It has an ActivityInfo with the
 * activity's text, state, times and images, a list of Detail items with prices, stock and a
 * selection flag, and a sold total. Values are stored as received, with no conversions. Times stay
 * as the server's strings, and images stay as one joined string.
 */
package com.veldatia.zhongjiale.response;

import java.util.List;

/**
 * 活动详情(api/activity/GetActivityInfo)
 */
public class ActiveDetail {
	private ActivityInfo activityInfo;//活动信息
	private List<Detail> detailList;//活动项目
	/**
	 * The value is stored as received and is not computed from detailList.
	 */
	private int saleTotalNum;//已售总数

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

	public int getSaleTotalNum() {
		return saleTotalNum;
	}

	public void setSaleTotalNum(int saleTotalNum) {
		this.saleTotalNum = saleTotalNum;
	}

	/**
	 * The class is static, so it can be created without an ActiveDetail instance.
	 */
	public static class ActivityInfo {
		private String name;//活动名称
		private String intro;//简介
		private String content;//活动内容(HTML)
		private int state;//状态,2为已结束
		/**
		 * Both curTime and offlineTime are plain strings, and nothing here parses or compares
		 * them.
		 */
		private String curTime;//服务器当前时间
		private String offlineTime;//下线时间
		private String mobileImgList;//手机端图片,逗号分隔

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getIntro() {
			return intro;
		}

		public void setIntro(String intro) {
			this.intro = intro;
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

		public String getCurTime() {
			return curTime;
		}

		public void setCurTime(String curTime) {
			this.curTime = curTime;
		}

		public String getOfflineTime() {
			return offlineTime;
		}

		public void setOfflineTime(String offlineTime) {
			this.offlineTime = offlineTime;
		}

		public String getMobileImgList() {
			return mobileImgList;
		}

		public void setMobileImgList(String mobileImgList) {
			this.mobileImgList = mobileImgList;
		}
	}

	public static class Detail {
		private String itemID;//项目ID
		private String name;//项目名称
		private String price;//显示价格
		/**
		 * price is the text to display and priceValue the number to compute with. They are set
		 * separately, so nothing keeps them in step.
		 */
		private double priceValue;//价格
		private int remainNum;//剩余数量
		/**
		 * The flag defaults to false for each new Detail until a setter changes it.
		 */
		private boolean flag;//是否选中

		public String getItemID() {
			return itemID;
		}

		public void setItemID(String itemID) {
			this.itemID = itemID;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public double getPriceValue() {
			return priceValue;
		}

		public void setPriceValue(double priceValue) {
			this.priceValue = priceValue;
		}

		public int getRemainNum() {
			return remainNum;
		}

		public void setRemainNum(int remainNum) {
			this.remainNum = remainNum;
		}

		public boolean isFlag() {
			return flag;
		}

		public void setFlag(boolean flag) {
			this.flag = flag;
		}
	}
}
