/*
 * Holds an activity order: the order header type reused from HotelOrderDetail plus one DetailObj
 * per ordered item. Each DetailObj carries the item names, unit price, quantity and its list of
 * verification codes. That Detail list is the type PaySuccessCodeAdapter takes. The classes are
 * plain holders with getters and setters and no checks.
 */
package com.veldatia.zhongjiale.bean;

import java.util.List;

/**
 * 活动订单详情(api/order/GetHotelOrderInfo 返回活动订单时的结构)
 */
public class ActiveOrderDetail {
	private HotelOrderDetail.OrderInfo orderInfo;//订单信息
	private List<DetailObj> detailObj;//订单明细

	public HotelOrderDetail.OrderInfo getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(HotelOrderDetail.OrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}

	public List<DetailObj> getDetailObj() {
		return detailObj;
	}

	public void setDetailObj(List<DetailObj> detailObj) {
		this.detailObj = detailObj;
	}

	public static class DetailObj {
		private String activityName;//活动名称
		private String productName;//活动项目名称
		/**
		 * This is the unit price only and no total is stored, so a total is price times number:
		 * 50.0 × 2 gives 100.0.
		 */
		private double price;//单价
		private int number;//数量
		private List<Detail> detail;//验证码列表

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

		public List<Detail> getDetail() {
			return detail;
		}

		public void setDetail(List<Detail> detail) {
			this.detail = detail;
		}

		/**
		 * 一个验证码(券码)
		 */
		public static class Detail {
			private String code;//验证码
			private String stateName;//使用状态名称

			public String getCode() {
				return code;
			}

			public void setCode(String code) {
				this.code = code;
			}

			public String getStateName() {
				return stateName;
			}

			public void setStateName(String stateName) {
				this.stateName = stateName;
			}
		}
	}
}
