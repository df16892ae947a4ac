/*
 * Names the field keys for response data, grouped by call as nested classes of static final String
 * constants. Top-level constants hold keys that belong to no single call: the status code,
 * LastValue and two list keys. Each nested class holds the item fields for one call, and
 * GetSearchRuleList nests a further class for each of its rule lists. There is no state, no method
 * and no required order. Several constants, in different classes and sometimes within one class,
 * hold the same string, so the choice between them does not change the key read.
 */
package com.veldatia.zhongjiale.http;

/**
 * 响应数据的解析
 */
public class ResponseManager {

     public static final String STATUSCODE="statusCode";
     /**
      * Same string as the LASTVALUE request keys in RequestManager, including the capital L.
      */
     public static final String LastValue="LastValue";
     /**
      * The two list constants treat case differently: List holds List, while MessageList holds the
      * lower-case messageList.
      */
     public static final String  List="List";
     public static final String  MessageList="messageList";
     //获取旅客列表
    public static class PassengerList {
        public static final String ITEMID = "itemID";
        public static final String USERNAME = "userName";
        public static final String IDNUMBER = "IDNumber";
    }

    //积分记录
    public  static class   IntegralList {
        public static final  String AMOUNT="amount";
        public static final  String DESCRIPTION="description";
        public static final  String CREATETIME="createTime";
    }

    //优惠券（代金券列表）
    public static class  CouponsList {
        /**
         * Coupon entries use a lower-case id key, while most other classes here identify items by
         * itemID.
         */
        public static final  String  ITEMCODE ="itemCode";
        public static final  String  ENDTIME ="endTime";
        public static final  String  LIMITPRICE ="limitPrice";
        public static final  String  PRICE ="price";
        public static final  String  STATE ="state";
        public static final  String  ID ="id";
    }



    //获取搜索查询规则列表
    public static class GetSearchRuleList{
        public static class ServiceList{
            public static final String ITEMID="itemID";
            public static final String  NAME="name";
            /**
             * ServiceList, FacilitiesList and RuleList share itemID, name and the all-lowercase
             * isselect; only RuleList adds rule.
             */
            public static final String ISSELECT="isselect";
        }
        public static class FacilitiesList{
            public static final String ITEMID="itemID";
            public static final String  NAME="name";
            public static final String ISSELECT="isselect";
        }
        public static class RuleList{
            public static final String ITEMID="itemID";
            public static final String  NAME="name";
            public static final String ISSELECT="isselect";
            public static final String  RULE="rule";

        }
    }

//    GetActivityList(活动)
    public static class GetActivityList{
        /**
         * type and TYPE both hold the string type, so either reads the same key. MobileImgURL
         * starts with a capital letter while imgURL does not.
         */
        public static final String activityID="activityID";
        public static final String type="type";
        public static final String MobileImgURL = "MobileImgURL";
        public static final String IMGURL="imgURL";
        public static final String TYPE="type";
        public static final String name="name";
    }

    //热门活动
    public static class GetHotActivities{
        /**
         * Holds the same five key strings as GetActivityList, all under upper-case constant names.
         */
        public static final String ACTIVITYID="activityID";
        public static final String IMGURL="imgURL";
        public static final String MOBILEIMGURL="MobileImgURL";
        public static final String NAME="name";
        public static final String TYPE="type";
    }

    //热门 美食 HotFoos
    public static class GetHotFoods{
        public static final String ITEMID="itemID";
        public static final String NAME="name";
        public static final String INTRO="intro";
        public static final String PRICE="price";
        public static final String PREVIEWURL="previewURL";
        public static final String SALENUM="saleNum";
        /**
         * settop is all lower case, unlike saleNum and previewURL.
         */
        public static final String SETTOP="settop";
    }
    // 获取热门城市
    public static  class GetHotCity{
        public static final String CITYID="cityID";
        public static final String CITY="city";
        /**
         * Coordinates come back under pointer_lng and pointer_lat, not under the location_lng and
         * location_lat request keys of RequestManager.GetCurCityHotelList.
         */
        public static final String POINTER_LNG ="pointer_lng";
        public static final String POINTER_LAT ="pointer_lat";
        public static final String IMGLIST ="imgList";
    }
    //获取酒店基本信息
    public static  class GetHotelInfo{
        /**
         * Keeps hotel-level keys, the hotelInfo and roomList container keys, and per-room keys
         * such as roomID, curPrice, bedType and breakfast together in one class.
         */
        public static final String  NAME="name";
        public static final String  HOTELID="hotelID";
        public static final String  CITYID="cityID";
        public static final String  IMGURL="imgURL";
        public static final String  ADDRESS="address";
        public static final String  AVGSCORE="avgScore";
        public static final String  PRICE="price";
        public static final String  CONTRACT="contract";
        public static final String  POINTER_LAT="pointer_lat";
        public static final String  POINTER_LNG="pointer_lng";
        public static final String  IMGLIST="imgList";
        public static final String  DESCRIPTION="description";
        public static final String POLICY="policy";
        public static final String MOBILEIMGLIST="mobileImgList";
        public static final String MOBILEIMGURL="MobileImgURL";
        public static  final String  HOTELINFO="hotelInfo";
        public static final String  ROOMLIST="roomList";
        public static final String ROOMID="roomID";
        /**
         * NumInRoom and MobileImgURL start with a capital letter, unlike the other keys in this
         * class.
         */
        public  static final String NUMINROOM="NumInRoom";
        public  static final String   CURPRICE="curPrice";
        public static final String FAVORITESTATE="favoriteState";
        public static final String BEDTYPE="bedType";
        public static final String ACREAGE="acreage";
        public static final String   BEDWIDTH="bedWidth";
        public static final String BREAKFAST="breakfast";
        public static final String EXTRABEDPRICE="extraBedPrice";



    }

    //获取酒店列表
    public static  class  GetCurCityHotelList{
        /**
         * The hotel name comes back under hotelName here, whereas GetHotelInfo reads it under
         * name.
         */
        public static final String HOTELID="hotelID";
        public static final String HOTELNAME="hotelName";
        public static final String IMGLIST="imgList";
        public static final String AVGSCORE="avgScore";
        public static final String COMMENTNUM="commentNum";
        public static final String AREA="area";
        public static final String CURDAYPRICE="curDayPrice";
        public static final String ADDRESS="address";
        public static final String DISTANCE="distance";
    }

    //获取我的活动列表信息
    public static  class  GetActivityInfo{
        public static final String ACTIVITYID= "activityID";
        public static final String ITEMID= "itemID";
        public static final String NAME= "name";
        public static final String STATE= "state";
        public static final String REMAINNUM= "remainNum";
        public static final String OFFLINETIME= "offlineTime";
        public static final String INTRO= "intro";
        public static final String MOBILEIMGLIST= "mobileImgList";
        public static final String DETAILLIST= "detailList";
        /**
         * ACTIVITYCONTENT holds content, and NAME and ACTIVITYNAME both hold name, so those two
         * constants read the same key.
         */
        public static final String ACTIVITYCONTENT= "content";
        public static final String ACTIVITYNAME="name";
        public static final String ACTIVITYINFO="activityInfo";
        public static final String CURTIME="curTime";
        public static final String PRICE= "price";
        /**
         * The constant is SOUREID and its value is soureID, and the key must keep exactly that
         * spelling.
         */
        public static final String SOUREID= "soureID";

    }

    //获取可预约列表
    public static class GetAppointmentList{
        /**
         * orderID, itemID and recordID are three distinct keys, and state and stateName are
         * likewise separate keys.
         */
        public static final String ORDERID="orderID";
        public static final String ITEMID="itemID";
        public static final String RECORDID="recordID";
        public static final String ITEMNAME="itemName";
        public static final String PRICE="price";
        public static final String CONTRACT="contract";
        public static final String CONTRACTNAME="contractName";
        public static final String STATE="state";
        public static final String CREATETIME="createTime";
        public static final String STATENAME="stateName";
    }
    //获取房间基本信息和指定日期指定房间价格
    public static class GetRoomPriceInfoByRoomID{
        /**
         * remainNumber is a different key from remainNum in GetActivityInfo.
         */
        public static final String BOOKDATE="bookDate";
        public static final String  PRICE="price";
        public static final String   REMAINNUMBER="remainNumber";
    }
}
