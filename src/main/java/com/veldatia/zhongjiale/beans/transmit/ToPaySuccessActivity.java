/*
 * Serializable bundle of a finished order's values: room and hotel names, check-in and check-out
 * strings, paymoney, room count, order and record IDs and a flag. Each field has a plain getter
 * and setter, and nothing checks or relates the values. Unset strings stay null, numbers stay 0
 * and flag stays false.
 */
package com.veldatia.zhongjiale.beans.transmit;

import java.io.Serializable;

public class ToPaySuccessActivity implements Serializable {

    private String roomName;
    private String orderID;

    /**
     * The field name is capitalized, unlike the others; its accessors are still named getHotelName
     * and setHotelName.
     */
    private String HotelName;
    /**
     * The name is kept as spelled, and the getter and setter follow it as getChechintime and
     * setChechintime.
     */
    private String chechintime;
    private String checkouttime;
    private double paymoney;
    private int roomCount;
    private String recordID;

    private boolean flag;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getHotelName() {
        return HotelName;
    }

    public void setHotelName(String hotelName) {
        // No "this." is needed because the parameter hotelName differs from the field HotelName in
        // case, so the field is not shadowed.
        HotelName = hotelName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getChechintime() {
        return chechintime;
    }

    public void setChechintime(String chechintime) {
        this.chechintime = chechintime;
    }

    public String getCheckouttime() {
        return checkouttime;
    }

    public void setCheckouttime(String checkouttime) {
        this.checkouttime = checkouttime;
    }

    public double getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(double paymoney) {
        this.paymoney = paymoney;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getRecordID() {
        return recordID;
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }
}
