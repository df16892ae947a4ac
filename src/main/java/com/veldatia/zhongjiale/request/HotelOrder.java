/*
 * Serializable holder for a hotel order awaiting payment, so it can be put into an Intent or
 * Bundle as a whole. It has only plain getters and setters with no validation or derived values.
 * Each field is exactly what the caller set.
 */
package com.veldatia.zhongjiale.request;

import com.veldatia.zhongjiale.hotelfiltrate.HotelDetail;

import java.io.Serializable;

/**
 * 待支付的酒店订单
 */
public class HotelOrder implements Serializable {
	private String orderID;//订单ID
	private String hotelName;//酒店名称
	private String checkInTime;//入住时间
	private String checkOutTime;//离店时间
	/**
	 * The room type must itself be Serializable, or serializing a HotelOrder fails.
	 */
	private HotelDetail.RoomInfo roomInfo;//房型
	/**
	 * The count is not checked, so zero or a negative number is stored as given.
	 */
	private int roomNumber;//房间数
	private double totalAmount;//订单总额
	/**
	 * This is kept apart from totalAmount, and no code here keeps the two related.
	 */
	private double payMoney;//需支付金额
	/**
	 * A boolean field defaults to false, so the order counts as not opened from the order page
	 * unless set.
	 */
	private boolean fromOrderPage;//是否从订单页进入

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getCheckInTime() {
		return checkInTime;
	}

	public void setCheckInTime(String checkInTime) {
		this.checkInTime = checkInTime;
	}

	public String getCheckOutTime() {
		return checkOutTime;
	}

	public void setCheckOutTime(String checkOutTime) {
		this.checkOutTime = checkOutTime;
	}

	public HotelDetail.RoomInfo getRoomInfo() {
		return roomInfo;
	}

	public void setRoomInfo(HotelDetail.RoomInfo roomInfo) {
		this.roomInfo = roomInfo;
	}

	public int getRoomNumber() {
		return roomNumber;
	}

	public void setRoomNumber(int roomNumber) {
		this.roomNumber = roomNumber;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public double getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(double payMoney) {
		this.payMoney = payMoney;
	}

	public boolean isFromOrderPage() {
		return fromOrderPage;
	}

	public void setFromOrderPage(boolean fromOrderPage) {
		this.fromOrderPage = fromOrderPage;
	}
}
