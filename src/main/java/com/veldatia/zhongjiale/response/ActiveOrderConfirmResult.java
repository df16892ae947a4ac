/*
 * Carries the order id returned when an activity order is placed.
 */
package com.veldatia.zhongjiale.response;

/**
 * 活动下单结果
 */
public class ActiveOrderConfirmResult {
	private String orderID;//订单ID

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
}
