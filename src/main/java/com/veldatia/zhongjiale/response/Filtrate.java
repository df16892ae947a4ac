/*
 * Holds the three lists of hotel filter choices: price rules, services and facilities. Each choice
 * has an int id, a name and a selection flag, and a price rule adds a range string. Each nested
 * class's constructor sets every field at once.
 */
package com.veldatia.zhongjiale.response;

import java.util.List;

/**
 * 酒店筛选规则(api/personalCenter/GetSearchRuleList)
 */
public class Filtrate {
	private List<RuleList> ruleList;//价格规则
	private List<ServiceList> serviceList;//特色服务
	private List<FacilitiesList> facilitiesList;//配套设施

	public List<RuleList> getRuleList() {
		return ruleList;
	}

	public void setRuleList(List<RuleList> ruleList) {
		this.ruleList = ruleList;
	}

	public List<ServiceList> getServiceList() {
		return serviceList;
	}

	public void setServiceList(List<ServiceList> serviceList) {
		this.serviceList = serviceList;
	}

	public List<FacilitiesList> getFacilitiesList() {
		return facilitiesList;
	}

	public void setFacilitiesList(List<FacilitiesList> facilitiesList) {
		this.facilitiesList = facilitiesList;
	}

	/**
	 * 价格规则
	 */
	public static class RuleList {
		private int itemID;//规则ID
		private String name;//名称
		/**
		 * The range is kept as text, and nothing here parses it.
		 */
		private String rule;//价格区间
		private boolean flag;//是否选中

		public RuleList(int itemID, String name, String rule, boolean flag) {
			this.itemID = itemID;
			this.name = name;
			this.rule = rule;
			this.flag = flag;
		}

		public int getItemID() {
			return itemID;
		}

		public void setItemID(int itemID) {
			this.itemID = itemID;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getRule() {
			return rule;
		}

		public void setRule(String rule) {
			this.rule = rule;
		}

		public boolean isFlag() {
			return flag;
		}

		public void setFlag(boolean flag) {
			this.flag = flag;
		}
	}

	/**
	 * 特色服务
	 */
	public static class ServiceList {
		private int itemID;//服务ID
		private String name;//名称
		private boolean flag;//是否选中

		public ServiceList(int itemID, String name, boolean flag) {
			this.itemID = itemID;
			this.name = name;
			this.flag = flag;
		}

		public int getItemID() {
			return itemID;
		}

		public void setItemID(int itemID) {
			this.itemID = itemID;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public boolean isFlag() {
			return flag;
		}

		public void setFlag(boolean flag) {
			this.flag = flag;
		}
	}

	/**
	 * 配套设施，字段同特色服务
	 */
	public static class FacilitiesList extends ServiceList {

		public FacilitiesList(int itemID, String name, boolean flag) {
			super(itemID, name, flag);
		}
	}
}
