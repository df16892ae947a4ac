/*
 * Models one page of the order list: a list of AllOrderList orders and a LastValue paging marker.
 * Each order carries summary fields plus a list of Detail lines. Detail holds both room fields and
 * activity fields in one class, so fields that were never set keep Java defaults, null for strings
 * and 0 for numbers.
 */
package com.veldatia.zhongjiale.response;

import java.util.List;

/**
 * 订单列表(api/order/GetOrderList)
 */
public class OrderListResult {
	/**
	 * Named List like java.util.List; the names do not clash because types and variables live
	 * apart. Null until setList runs.
	 */
	private List<AllOrderList> List;//订单列表
	/**
	 * Paging marker for requesting the next page, kept as a string.
	 */
	private String LastValue;//分页标记

	public List<AllOrderList> getList() {
		return List;
	}

	public void setList(List<AllOrderList> list) {
		List = list;
	}

	public String getLastValue() {
		return LastValue;
	}

	public void setLastValue(String lastValue) {
		LastValue = lastValue;
	}

	/**
	 * One order in the list; static, so it can be created without an outer OrderListResult.
	 */
	public static class AllOrderList {
		private String orderID;//订单ID
		/**
		 * 1 is a hotel order and 2 an activity order; no other value is named here.
		 */
		private int orderType;//订单类型,1为酒店,2为活动
		/**
		 * Numeric state code; stateName carries its display text separately, so the two must be
		 * set together to agree.
		 */
		private int state;//订单状态
		private String stateName;//订单状态名称
		private String createTime;//下单时间
		private String hotelName;//酒店名称
		/**
		 * Order total as a double; it is stored as given, not computed from the detail lines.
		 */
		private double totalAmount;//订单总额
		/**
		 * Line items; null until setDetail runs, not an empty list.
		 */
		private List<Detail> detail;//订单明细

		public String getOrderID() {
			return orderID;
		}

		public void setOrderID(String orderID) {
			this.orderID = orderID;
		}

		public int getOrderType() {
			return orderType;
		}

		public void setOrderType(int orderType) {
			this.orderType = orderType;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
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

		public String getHotelName() {
			return hotelName;
		}

		public void setHotelName(String hotelName) {
			this.hotelName = hotelName;
		}

		public double getTotalAmount() {
			return totalAmount;
		}

		public void setTotalAmount(double totalAmount) {
			this.totalAmount = totalAmount;
		}

		public List<Detail> getDetail() {
			return detail;
		}

		public void setDetail(List<Detail> detail) {
			this.detail = detail;
		}

		/**
		 * One line item; room fields and activity fields share this class.
		 */
		public static class Detail {
			private String roomName;//房型名称
			private int roomNumber;//房间数
			/**
			 * Check-in and check-out dates are raw strings, not parsed dates; nothing here checks
			 * that the end comes after the start.
			 */
			private String beginTime;//入住时间
			private String endTime;//离店时间
			private int dayNumber;//入住天数
			private String activityName;//活动名称
			private String productName;//活动项目名称
			/**
			 * Unit price; with number it describes the line, but no line total is derived here.
			 */
			private double price;//单价
			private int number;//数量

			public String getRoomName() {
				return roomName;
			}

			public void setRoomName(String roomName) {
				this.roomName = roomName;
			}

			public int getRoomNumber() {
				return roomNumber;
			}

			public void setRoomNumber(int roomNumber) {
				this.roomNumber = roomNumber;
			}

			public String getBeginTime() {
				return beginTime;
			}

			public void setBeginTime(String beginTime) {
				this.beginTime = beginTime;
			}

			public String getEndTime() {
				return endTime;
			}

			public void setEndTime(String endTime) {
				this.endTime = endTime;
			}

			public int getDayNumber() {
				return dayNumber;
			}

			public void setDayNumber(int dayNumber) {
				this.dayNumber = dayNumber;
			}

			public String getActivityName() {
				return activityName;
			}

			public void setActivityName(String activityName) {
				this.activityName = activityName;
			}

			public String getProductName() {
				return productName;
			}

			public void setProductName(String productName) {
				this.productName = productName;
			}

			public double getPrice() {
				return price;
			}

			public void setPrice(double price) {
				this.price = price;
			}

			public int getNumber() {
				return number;
			}

			public void setNumber(int number) {
				this.number = number;
			}
		}
	}
}
