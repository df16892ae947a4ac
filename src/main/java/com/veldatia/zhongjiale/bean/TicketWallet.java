/*
 * Adds a usage state to the coupon fields of AvailableCoupon; an unset state reads as 0, usable.
 */
package com.veldatia.zhongjiale.bean;

import com.veldatia.zhongjiale.response.AvailableCoupon;

/**
 * 我的优惠券(api/personalCenter/CouponsList)：优惠券加使用状态
 */
public class TicketWallet extends AvailableCoupon {
	private int state;//状态,0可使用,1已使用,2已过期

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
