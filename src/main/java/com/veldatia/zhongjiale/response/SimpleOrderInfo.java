/*
 * Wraps a short order summary: the outer object holds one OrderInfo with the order number and a
 * payment method code.
 */
package com.veldatia.zhongjiale.response;

/**
 * 订单简要信息(api/order/GetHotelOrderSimpleInfo)
 */
public class SimpleOrderInfo {
	private OrderInfo orderInfo;//订单信息

	public OrderInfo getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(OrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}

	public static class OrderInfo {
		private String recordID;//订单号
		/**
		 * Payment method as an int code; the mapping to actual methods is not defined in this
		 * class.
		 */
		private int payMethod;//支付方式

		public String getRecordID() {
			return recordID;
		}

		public void setRecordID(String recordID) {
			this.recordID = recordID;
		}

		public int getPayMethod() {
			return payMethod;
		}

		public void setPayMethod(int payMethod) {
			this.payMethod = payMethod;
		}
	}
}
