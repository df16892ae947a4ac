/*
 * Passes an order's ID, hotel name and room type to the comment screen, as a Serializable Intent
 * extra.
 */
package com.veldatia.zhongjiale.beans.transmit;

import java.io.Serializable;

public class ToCommentActivity implements Serializable {
    private String orderID;//订单ID
    private String hotelName;//酒店名称
    private String roomName;//房型名称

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

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
