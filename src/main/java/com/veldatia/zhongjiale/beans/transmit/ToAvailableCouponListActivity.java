/*
 * Passes the hotel ID and the order's original price to the coupon list screen, as a Serializable
 * Intent extra.
 */
package com.veldatia.zhongjiale.beans.transmit;

import java.io.Serializable;

public class ToAvailableCouponListActivity implements Serializable {
    private String hotelID;//酒店ID
    /**
     * A double, so an unset price reads as 0.0.
     */
    private double totalAmount;//订单原价

    public String getHotelID() {
        return hotelID;
    }

    public void setHotelID(String hotelID) {
        this.hotelID = hotelID;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
