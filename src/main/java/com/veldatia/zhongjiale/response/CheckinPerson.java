/*
 * A Serializable traveller record with a numeric id, a name, an ID number and a selection flag.
 */
package com.veldatia.zhongjiale.response;

import java.io.Serializable;

/**
 * 入住人(常用旅客)
 */
public class CheckinPerson implements Serializable {
	/**
	 * This id is an int, while ActiveDetail.Detail uses a String itemID.
	 */
	private int itemID;//旅客ID
	private String userName;//姓名
	private String IDNumber;//身份证号
	private boolean flag;//是否选中

	public int getItemID() {
		return itemID;
	}

	public void setItemID(int itemID) {
		this.itemID = itemID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIDNumber() {
		return IDNumber;
	}

	public void setIDNumber(String IDNumber) {
		this.IDNumber = IDNumber;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
