/*
 * Collects, for each server call, the endpoint URL and the exact parameter key strings that call
 * uses. Each call gets a nested class of static final String constants. The class takes its URL
 * from the matching HttpAddress constant and pairs it with the keys that call accepts, so a caller
 * picks one class and reads both from it. There is no state, no method and no required order of
 * use; the classes only give names to spellings. Keys are case-sensitive and not uniform, as
 * userID, LastValue and CheckInTime show, so each must be copied exactly rather than normalised.
 */
package com.veldatia.zhongjiale.http;

/**
 * 请求参数的封装
 */
public class RequestManager {

    /**
     * Top-level userID key, the same literal as every nested USERID constant, so any of them
     * yields the same parameter name. It is initialised from a string literal, which makes it a
     * compile-time constant that Java inlines into the classes reading it, so changing it means
     * recompiling those classes too.
     */
    public static final String USERID = "userID";

    //查询用户信息
    public static class GetUserInfo {
        public static final String URL = HttpAddress.URL_GET_USER_INFO;
        public static final String USERID = "userID";
    }

    //获取城市列表
    public static class GetCityList {
        /**
         * This call declares no parameter keys, only its URL.
         */
        public static final String URL = HttpAddress.URL_GET_CITY_LIST;
    }

    //获取消息数量
    public static class GetMessageNumber {
        public static final String URL = HttpAddress.URL_GET_MESSAGE_NUMBER;
        public static final String USERID = "userID";
    }

    //积分记录
    public static class IntegralList {
        public static final String URL = HttpAddress.URL_INTEGRAL_LIST;
        public static final String USERID = "userID";
        public static final String PAGESIZE = "pageSize";
        /**
         * Pages by pageSize plus a LastValue key rather than a page index. LastValue starts with a
         * capital L, unlike the camel-case pageSize beside it.
         */
        public static final String LASTVALUE = "LastValue";
    }

    //代金券列表
    public static class CouponsList {
        public static final String URL = HttpAddress.URL_COUPONS_LIST;
        public static final String USERID = "userID";
        public static final String PAGESIZE = "pageSize";
        public static final String LASTVALUE = "LastValue";
        /**
         * IDList is separate from the paging pair. UpdateFavorites uses the same IDList value
         * under a constant also named IDList.
         */
        public static final String IDLIST = "IDList";
    }

    //旅客列表
    public static class PassengerList {
        public static final String URL = HttpAddress.URL_PASSENGER_LIST;
        public static final String USERID = "userID";
    }

    //维护常用旅客
    public static class UpdatePassenger{
        public static final String URL=HttpAddress.URL_UPDATE_PASSENGER;
        public static final String USERID="userID";
        public static final String OPERTYPE="operType"; //操作类型
        public static final String USERNAME="userName";
        public static final String IDNUMBER="IDNumber"; //证件号码
        public static final String ITEMID="itemID"; //记录ID
    }



    //维护我的收藏
    public static class UpdateFavorites{
        public static final String URL=HttpAddress.URL_UPDATE_FAVORITES;
        public static final String USERID="userID";
        public static final String OPERTYPE="operType";
        public static final String ITEMID="itemID";
        /**
         * This constant name is mixed-case IDList, unlike the upper-case names around it. Its
         * value equals CouponsList.IDLIST.
         */
        public static final String   IDList="IDList";

    }

    //首页获取搜索规则列表
    public static class GetSearchRuleList{
        /**
         * No parameter keys are declared for this call.
         */
        public static final String URL=HttpAddress.URL_GET_SEARCH_RULELIST;
    }

    //首页活动列表
    public static class GetActivityList{
        public static final String URL=HttpAddress.URL_GET_ACTIVITY_LIST;
        public static final String TYPE="type";
        /**
         * This list pages by pageIndex and pageSize. IntegralList, CouponsList, GetHotFoods and
         * GetAppointmentList instead pair pageSize with LastValue.
         */
        public static final String PAGEINDEX="pageIndex";
        public static final String PAGESIZE="pageSize";

    }

    //首页特色美食
    public static class GetHotFoods{
        public static final String URL=HttpAddress.URL_GET_HOT_FOODS;
        public static final String PAGESIZE="pageSize";
        public static final String LASTVALUE ="LastValue";
        /**
         * sourceType has this same spelling in GetHotActivities, GetHotCity, HotelOrderConfirm and
         * AppointmentOrderConfirm.
         */
        public static final String SOURCETYPE="sourceType";
    }

    //首页热门时活动
    public static class GetHotActivities{
        public static final String URL=HttpAddress.URL_GET_HOT_ACTIVITIES;
        public static final String SOURCETYPE="sourceType";
    }


    //首页热门城市
    public static class GetHotCity{
        public static final String URL=HttpAddress.URL_GET_HOTCITY;
        public static final String SOURCETYPE="sourceType";
    }


     //获取当前城市酒店列表
    public static class GetCurCityHotelList{
        public static final String URL= HttpAddress.URL_GET_CURCITY_HOTELLIST;
        /**
         * Both the constant name and its value are capitalised CityID. The response side reads
         * cities under cityID, and the two spellings are not interchangeable.
         */
        public static final String  CityID="CityID";
        public static final String  SERVICE="service";
        public static final String  FACILITIES="facilities";
        public static final String  KEYWORDS="keywords";
        public static final String  PRICERULE="priceRule";
        public static final String  SORT="sort";
        /**
         * Longitude and latitude are sent as two separate underscored keys, location_lng and
         * location_lat.
         */
        public static final String  LOCATION_LNG="location_lng";
        public static final String  LOCATION_LAT="location_lat";
        public static final String  PAGEINDEX="pageIndex";
        public static final String  PAGESIZE="pageSize";
    }

    //获取酒店基本信息以及房间类型列表
    public static class GetHotelInfo{
        public static final String URL=HttpAddress.URL_GET_HOTEL_INFO;
        public static final String HOTELID="hotelID";
        public static final String USERID="userID";
    }

    //获取房间价格信息和状态
    public static class GetRoomPriceInfo{
        public static final String URL=HttpAddress.URL_GET_ROOM_PRICE_INFO;
        public static final String ROOMID="roomID";
        /**
         * CheckInTime and CheckOutTime start with a capital letter. They are spelled identically
         * in GetRoomStateInfo, HotelOrderConfirm and GetRoomPriceInfoByRoomID.
         */
        public static final String CHECKINTIME="CheckInTime";
        public static final String CHECKOUTTIME="CheckOutTime";
    }

    //获取我的活动列表信息
    public static class GetActivityInfo{
        public static final String URL=HttpAddress.URL_GET_ACTIVITY_INFO;
        public static final String USERID="userID";
        public static final String  ACTIVITYID="ActivityID";
    }

    //酒店预定确认
    public static class HotelOrderConfirm{
        public static final String URL=HttpAddress.URL_HOTEL_ORDER_CONFIRM;
        public static final String  USERID="userID";
        public static final String  ROOMID="roomID";
        public static final String  CONTRACT="contract";
        public static final String  SOURCETYPE="sourceType";
        public static final String  CONTRACTNAME="contractName";
        /**
         * Named IDNumber here but IDNUMBER in UpdatePassenger; both hold the value IDNumber.
         */
        public static final String  IDNumber="IDNumber";
        public static final String CHECKINLIST="checkInList";
        public static final String  CHECKINTIME="CheckInTime";
        public static final String  CHECKOUTTIME="CheckOutTime";
        public static final String  BUYINSURANCE="buyInsurance";
        public static final String  TOTALAMOUNT="totalAmount";
        public static final String  USERCOUPONID="userCouponID";
        public static final String  ROOMNUMBER="roomNumber";
        public static final String  USERNAME="userName";
    }


    //获取房间详细状态
    public static class GetRoomStateInfo{
        public static final String URL=HttpAddress.URL_GET_ROOM_STATE_INFO;
        public static final String  HOTELID="hotelID";
        public static final String  CHECKINTIME="CheckInTime";
        public static final String  CHECKOUTTIME="CheckOutTime";
    }

    //单独预约确认
    public static class AppointmentOrderConfirm{
        /**
         * Uses the same contract, contractName and sourceType keys as HotelOrderConfirm, but names
         * its target with itemID instead of roomID.
         */
        public static final String URL=HttpAddress.URL_APPOINTMENT_ORDER_CONFIRM;
        public static final String   USERID="userID";
        public static final String  ITEMID="itemID";
        public static final String  CONTRACT="contract";
        public static final String   SOURCETYPE="sourceType";
        public static  final   String  CONTRACTNAME="contractName";
    }

    //获取可预约列表
    public static class GetAppointmentList{
        public static final String URL=HttpAddress.URL_GET_APPOINTMENT_LIST;
        public static final String USERID="userID";
        public static final String TYPE="type"; //查询类型
        public static final String PAGESIZE="pageSize";
        public static final String LASTVALUE="LastValue";
    }

    //获取周边详情(酒店)
    public static class GetHotelSurroundDetail{
        public static final String URL=HttpAddress.URL_GET_HOTEL_SURROUND_DETAIL;
        public static final String  ITEMID="itemID"; //周边数据项
    }
    //获取房间基本信息和指定日期指定房间价格
    public static class GetRoomPriceInfoByRoomID{
       /**
        * These keys match GetRoomPriceInfo exactly, so the two classes differ only in the URL they
        * hold.
        */
       public static final String URL=HttpAddress.URL_GET_ROOMPRICE_INFO_BYROOMID;
        public static final String ROOMID="roomID";
        public static final String CHECKINTIME="CheckInTime";
        public static final String CHECKOUTTIME="CheckOutTime";
    }

    //获取酒店预定信息
    public static class GetHotelOrderSimpleInfo{
        public static final String URL=HttpAddress.URL_GET_HOTEL_ORDER_SIMPLEINFO;
        /**
         * Only the orderID key is declared for this call.
         */
        public static final String ORDERID="orderID";
    }
}
