/*
 * Holds a hotel's detail: a nested HotelInfo with name, address, coordinates, score and price, a
 * list of RoomInfo, and three integer fields. Most accessors simply store and return their value.
 * The exceptions are the score getter and three room price getters, which pass the field through
 * an NSStringUtility formatter on every call and write the result back into the field. After such
 * a read, the object and any serialized copy of it hold the formatted value, not the one
 * originally set.
 */
package com.veldatia.zhongjiale.hotelfiltrate;

import com.veldatia.zhongjiale.utils.NSStringUtility;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable so the whole detail can go through Java serialization; both nested types are
 * Serializable too.
 */
public class HotelDetail implements Serializable {
    /**
     * This is the nested HotelDetail.HotelInfo, not the HotelInfo in the response package used by
     * the list screens.
     */
    private HotelInfo hotelInfo;
    /**
     * The getter and setter pass the list reference itself, so edits through either one change
     * this object's rooms.
     */
    private List<RoomInfo> roomList;
    private int favoriteState;
    private int commentCount;
    /**
     * The field name is capitalised, so setExistFoodInfo assigns it without this because its
     * parameter is spelled in lower case.
     */
    private int ExistFoodInfo;

    public HotelInfo getHotelInfo() {
        return hotelInfo;
    }

    public void setHotelInfo(HotelInfo hotelInfo) {
        this.hotelInfo = hotelInfo;
    }

    public List<RoomInfo> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<RoomInfo> roomList) {
        this.roomList = roomList;
    }

    public int getFavoriteState() {
        return favoriteState;
    }

    public void setFavoriteState(int favoriteState) {
        this.favoriteState = favoriteState;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getExistFoodInfo() {
        return ExistFoodInfo;
    }

    public void setExistFoodInfo(int existFoodInfo) {
        ExistFoodInfo = existFoodInfo;
    }

    public static class HotelInfo implements Serializable {
        private int hotelID;
        private String name;
        private String address;
        private String contract;
        /**
         * Image lists are held as a single String, not as a collection.
         */
        private String imgList;
        private String mobileImgList;
        /**
         * Coordinates are 0.0 if they are never set.
         */
        private double pointer_lat;
        private double pointer_lng;
        private double avgScore;
        /**
         * Price is a String here but a double in RoomInfo.
         */
        private String curPrice;
        private int cityID;
        private String policy;

        public int getHotelID() {
            return hotelID;
        }

        public void setHotelID(int hotelID) {
            this.hotelID = hotelID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getAvgScore() {
            // The formatted score overwrites the stored one on each call. After the first read the
            // raw value is gone, and later reads format an already formatted number.
            avgScore = NSStringUtility.formatScore2double(avgScore);
            return avgScore;
        }

        public void setAvgScore(double avgScore) {
            this.avgScore = avgScore;
        }

        public String getCurPrice() {
            return curPrice;
        }

        public void setCurPrice(String curPrice) {
            this.curPrice = curPrice;
        }

        public int getCityID() {
            return cityID;
        }

        public void setCityID(int cityID) {
            this.cityID = cityID;
        }

        public String getContract() {
            return contract;
        }

        public void setContract(String contract) {
            this.contract = contract;
        }

        public String getImgList() {
            return imgList;
        }

        public void setImgList(String imgList) {
            this.imgList = imgList;
        }

        public String getMobileImgList() {
            return mobileImgList;
        }

        public void setMobileImgList(String mobileImgList) {
            this.mobileImgList = mobileImgList;
        }

        public double getPointer_lat() {
            return pointer_lat;
        }

        public void setPointer_lat(double pointer_lat) {
            this.pointer_lat = pointer_lat;
        }

        public double getPointer_lng() {
            return pointer_lng;
        }

        public void setPointer_lng(double pointer_lng) {
            this.pointer_lng = pointer_lng;
        }

        public String getPolicy() {
            return policy;
        }

        public void setPolicy(String policy) {
            this.policy = policy;
        }

    }

    /**
     * One room of the hotel; its price, current price and extra-bed price getters format and store
     * back like the hotel score.
     */
    public static class RoomInfo implements Serializable {
        private int roomID;
        private String name;
        private String imgURL;
        /**
         * MobileImgURL and NumInRoom keep capitalised names, so their setters assign them without
         * this.
         */
        private String MobileImgURL;
        private double curPrice;
        private int NumInRoom;
        private String breakfast;
        private double acreage;
        private double extraBedPrice;
        private double bedWidth;
        private String bedType;
        private int state;
        private String description;
        private double price;

        public double getPrice() {
            // formatPrice's result replaces the field, so reading the price changes what is stored
            // and what a later serialized copy holds.
            price = NSStringUtility.formatPrice(price);
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getRoomID() {
            return roomID;
        }

        public void setRoomID(int roomID) {
            this.roomID = roomID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgURL() {
            return imgURL;
        }

        public void setImgURL(String imgURL) {
            this.imgURL = imgURL;
        }

        public String getMobileImgURL() {
            return MobileImgURL;
        }

        public void setMobileImgURL(String mobileImgURL) {
            MobileImgURL = mobileImgURL;
        }

        public double getCurPrice() {
            // This is the same write-back as getPrice: reading curPrice changes the stored value.
            curPrice = NSStringUtility.formatPrice(curPrice);
            return curPrice;
        }

        public void setCurPrice(double curPrice) {
            this.curPrice = curPrice;
        }

        public int getNumInRoom() {
            return NumInRoom;
        }

        public void setNumInRoom(int numInRoom) {
            NumInRoom = numInRoom;
        }

        public String getBreakfast() {
            return breakfast;
        }

        public void setBreakfast(String breakfast) {
            this.breakfast = breakfast;
        }

        public double getAcreage() {
            return acreage;
        }

        public void setAcreage(double acreage) {
            this.acreage = acreage;
        }

        public double getExtraBedPrice() {
            // The extra-bed price is formatted and stored back in the same way.
            extraBedPrice = NSStringUtility.formatPrice(extraBedPrice);
            return extraBedPrice;
        }

        public void setExtraBedPrice(double extraBedPrice) {
            this.extraBedPrice = extraBedPrice;
        }

        public double getBedWidth() {
            return bedWidth;
        }

        public void setBedWidth(double bedWidth) {
            this.bedWidth = bedWidth;
        }

        public String getBedType() {
            return bedType;
        }

        public void setBedType(String bedType) {
            this.bedType = bedType;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

    }
}
