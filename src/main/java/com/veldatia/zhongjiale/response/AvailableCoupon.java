/*
 * A Serializable coupon that can be offered at ordering time. toString builds its display name
 * from type, price and limitPrice.
 */
package com.veldatia.zhongjiale.response;

import java.io.Serializable;

/**
 * 下单时可用的优惠券
 */
public class AvailableCoupon implements Serializable {
	private String id;//优惠券ID
	private String itemCode;//优惠码
	private int type;//类型,1为免费券,0为现金券
	private int price;//面额
	private int limitPrice;//满多少元可使用
	private String endTime;//过期时间
	/**
	 * The selection state lives in the object and is serialized along with it.
	 */
	private boolean flag;//是否选中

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

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * 优惠券名称，例如 "免费券" 或 "10元现金券(满100元可使用)"
	 */
	@Override
	public String toString() {
		// Type 1 ignores price and limit. Any other type takes the cash branch, not only 0.
		// Example: price 20 with limitPrice 0 gives 20元现金券(满0元可使用).
		if (type == 1) {
			return "免费券";
		}
		return price + "元现金券" + "(满" + limitPrice + "元可使用)";
	}
}
