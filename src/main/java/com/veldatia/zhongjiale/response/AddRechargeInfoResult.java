/*
 * Carries the record id and description of a payment record created before payment.
 */
package com.veldatia.zhongjiale.response;

/**
 * 支付记录(api/order/AddRechargeInfo)
 */
public class AddRechargeInfoResult {
	private String recordID;//支付流水号
	private String description;//订单描述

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
}
