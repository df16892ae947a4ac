/*
 * One page of the appointment list: the entries plus a paging marker taken from the reply.
 */
package com.veldatia.zhongjiale.response;

import java.util.List;

/**
 * 预约列表(api/order/GetAppointmentList)
 */
public class AppointList {
	/**
	 * A field can be named List because fields and types live in separate namespaces. In type
	 * position, List still means java.util.List.
	 */
	private List<AppointDetail> List;//预约列表
	/**
	 * The marker is an opaque string, stored with no parsing.
	 */
	private String LastValue;//分页标记

	public List<AppointDetail> getList() {
		return List;
	}

	public void setList(List<AppointDetail> list) {
		List = list;
	}

	public String getLastValue() {
		return LastValue;
	}

	public void setLastValue(String lastValue) {
		LastValue = lastValue;
	}

	/**
	 * The class is static, so entries are created without an AppointList. price is numeric, while
	 * stateName is display text.
	 */
	public static class AppointDetail {
		private String orderID;//订单ID
		private String recordID;//预约单号
		private String itemName;//项目名称
		private double price;//价格
		private String stateName;//状态名称
		private String createTime;//预约时间

		public String getOrderID() {
			return orderID;
		}

		public void setOrderID(String orderID) {
			this.orderID = orderID;
		}

		public String getRecordID() {
			return recordID;
		}

		public void setRecordID(String recordID) {
			this.recordID = recordID;
		}

		public String getItemName() {
			return itemName;
		}

		public void setItemName(String itemName) {
			this.itemName = itemName;
		}

		public double getPrice() {
			return price;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public String getStateName() {
			return stateName;
		}

		public void setStateName(String stateName) {
			this.stateName = stateName;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
	}
}
