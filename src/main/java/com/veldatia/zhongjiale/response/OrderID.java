/*
 * Holds the ID of a newly placed hotel order as a string, set and read through one getter and
 * setter pair.
 */
package com.veldatia.zhongjiale.response;

/**
 * 酒店下单结果(api/order/HotelOrderConfirm)
 */
public class OrderID {
	private String orderID;//订单ID

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
}
