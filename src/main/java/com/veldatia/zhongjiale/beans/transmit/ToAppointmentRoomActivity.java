/*
 * Carries a room booking request to the next screen: hotel ID and name, check-in and check-out
 * dates as yyyy-MM-dd text, the night count and the chosen room type. It is Serializable, so it
 * can be put in an Intent extra.
 */
package com.veldatia.zhongjiale.beans.transmit;

import com.veldatia.zhongjiale.hotelfiltrate.HotelDetail;

import java.io.Serializable;

public class ToAppointmentRoomActivity implements Serializable {
    private String hotelID;//酒店ID
    private String hotelName;//酒店名称
    private String checkindate;//入住日期 yyyy-MM-dd
    private String checkoutdate;//离店日期 yyyy-MM-dd
    /**
     * Not computed from the two dates; the sender must set it to match the gap between them.
     */
    private int nightCount;//入住晚数
    /**
     * This object can be written by Java serialization only if RoomInfo is Serializable too;
     * otherwise writing fails with NotSerializableException.
     */
    private HotelDetail.RoomInfo roomInfo;//预订的房型

    public String getHotelID() {
        return hotelID;
    }

    public void setHotelID(String hotelID) {
        this.hotelID = hotelID;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getCheckindate() {
        return checkindate;
    }

    public void setCheckindate(String checkindate) {
        this.checkindate = checkindate;
    }

    public String getCheckoutdate() {
        return checkoutdate;
    }

    public void setCheckoutdate(String checkoutdate) {
        this.checkoutdate = checkoutdate;
    }

    public int getNightCount() {
        return nightCount;
    }

    public void setNightCount(int nightCount) {
        this.nightCount = nightCount;
    }

    public HotelDetail.RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(HotelDetail.RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }
}
