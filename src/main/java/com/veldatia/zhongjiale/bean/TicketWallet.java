package com.veldatia.zhongjiale.bean;

/**
 * 我的优惠券(api/personalCenter/CouponsList)
 */
public class TicketWallet {
	private String id;//优惠券ID
	private String itemCode;//优惠码
	private int type;//类型,1为免费券
	private int price;//面额
	private int limitPrice;//满多少元可使用
	private String endTime;//过期时间
	private int state;//状态,0可使用,1已使用,2已过期

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getLimitPrice() {
		return limitPrice;
	}

	public void setLimitPrice(int limitPrice) {
		this.limitPrice = limitPrice;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
