/*
 * Holds the price of one insurance policy as a float, read through the single getter; it is 0.0
 * until set.
 */
package com.veldatia.zhongjiale.response;

/**
 * 保险价格(api/common/GetInsurancePrice)
 */
public class InsurancePriceResult {
	private float insurancePrice;//每份保险价格

	public float getInsurancePrice() {
		return insurancePrice;
	}

	public void setInsurancePrice(float insurancePrice) {
		this.insurancePrice = insurancePrice;
	}
}
