/*
 * Holds one day's row for a room: the date string, that day's price and how many rooms are left.
 */
package com.veldatia.zhongjiale.response;

/**
 * 房间每日价格和剩余数量(api/order/GetRoomPriceInfoByRoomID)
 */
public class RoomEveryDayInfo {
	private String bookDate;//日期
	private double price;//当日价格
	/**
	 * Rooms still available on bookDate; 0 by default when unset.
	 */
	private int remainNumber;//剩余房间数

	public String getBookDate() {
		return bookDate;
	}

	public void setBookDate(String bookDate) {
		this.bookDate = bookDate;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getRemainNumber() {
		return remainNumber;
	}

	public void setRemainNumber(int remainNumber) {
		this.remainNumber = remainNumber;
	}
}
