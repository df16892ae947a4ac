/*
 * Carries the reference, description and amount of one payment. It is Serializable, so it can go
 * into a Bundle or stream; it declares no serialVersionUID, so one is computed from the class
 * shape.
 */
package com.veldatia.zhongjiale.bean;

import java.io.Serializable;

/**
 * 支付用的订单信息
 */
public class OrderInfo implements Serializable {
	private String recordID;//支付流水号
	private String description;//订单描述
	private double amount;//支付金额

	public String getRecordID() {
		return recordID;
	}

	public void setRecordID(String recordID) {
		this.recordID = recordID;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}
}
