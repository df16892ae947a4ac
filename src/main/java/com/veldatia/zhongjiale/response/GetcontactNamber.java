/*
 * Carries a single string, the customer-service phone number, through one getter and setter pair
 * with no formatting or checks.
 */
package com.veldatia.zhongjiale.response;

/**
 * 客服电话(api/common/GetZJLContract)
 */
public class GetcontactNamber {
	private String strZJLContract;//客服电话

	public String getStrZJLContract() {
		return strZJLContract;
	}

	public void setStrZJLContract(String strZJLContract) {
		this.strZJLContract = strZJLContract;
	}
}
