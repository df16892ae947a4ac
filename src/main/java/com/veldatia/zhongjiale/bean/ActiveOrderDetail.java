package com.veldatia.zhongjiale.bean;

import java.util.List;

/**
 * 活动订单详情(api/order/GetHotelOrderInfo 返回活动订单时的结构)
 */
public class ActiveOrderDetail {
	private OrderInfo orderInfo;//订单信息
	private List<DetailObj> detailObj;//订单明细

	public OrderInfo getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(OrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}

	public List<DetailObj> getDetailObj() {
		return detailObj;
	}

	public void setDetailObj(List<DetailObj> detailObj) {
		this.detailObj = detailObj;
	}

	public static class OrderInfo {
		private String recordID;//订单号
		private String createTime;//下单时间
		private int state;//订单状态
		private String stateName;//订单状态名称
		private String contract;//联系电话
		private String contractName;//联系人
		private double totalAmount;//订单总额
		private String payMethodName;//支付方式名称
		private double couponAmount;//优惠券金额

		public String getRecordID() {
			return recordID;
		}

		public void setRecordID(String recordID) {
			this.recordID = recordID;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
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

		public String getContract() {
			return contract;
		}

		public void setContract(String contract) {
			this.contract = contract;
		}

		public String getContractName() {
			return contractName;
		}

		public void setContractName(String contractName) {
			this.contractName = contractName;
		}

		public double getTotalAmount() {
			return totalAmount;
		}

		public void setTotalAmount(double totalAmount) {
			this.totalAmount = totalAmount;
		}

		public String getPayMethodName() {
			return payMethodName;
		}

		public void setPayMethodName(String payMethodName) {
			this.payMethodName = payMethodName;
		}

		public double getCouponAmount() {
			return couponAmount;
		}

		public void setCouponAmount(double couponAmount) {
			this.couponAmount = couponAmount;
		}
	}

	public static class DetailObj {
		private String activityName;//活动名称
		private String productName;//活动项目名称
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
