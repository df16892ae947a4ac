package com.veldatia.zhongjiale.http;

/**
 * 网络接口地址
 */
public class HttpAddress {

    /**
     * 主地址
     */
    public static final String URL_HEAD = System.getProperty("zhongjiale.server", "https://www.travelhotel.example/");

    /**
     * 创建验证码
     */
    public static final String URL_CREATE_AUTHCODE = URL_HEAD + "api/user/CreateAuthCode";

    /**
     * 用户注册
     */
    public static final String URL_REGISTER = URL_HEAD + "api/user/Register";

    /**
     * 重置密码
     */
    public static final String URL_ResetPassword = URL_HEAD + "api/user/ResetPassword";

    /**
     * 用户登录
     */
    public static final String URL_LOGIN = URL_HEAD + "api/user/Login";

    /**
     * 获取热门城市
     */
    public static final String URL_GET_HOTCITY = URL_HEAD + "api/hot/GetHotCity";

    /**
     * 获取主页推荐数据
     */
    public static final String URL_GET_MAIN_RECOMMEND = URL_HEAD + "api/hot/GetMainrecommend";

    /**
     * 修改密码
     */
    public static final String URL_MODIFY_PASSWORD = URL_HEAD + "api/user/ModifyPassword";

    /**
     * 获取城市列表
     */
    public static final String URL_GET_CITY_LIST = URL_HEAD + "api/common/GetCityList";

    /**
     * 获取城市信息
     */
    public static final String URL_GET_CITY_INFO = URL_HEAD + "api/common/GetCityInfo";

    /**
     * 获取当前城市酒店
     */
    public static String URL_GET_CURCITY_HOTELLIST = URL_HEAD + "api/hotel/GetCurCityHotelList";

    /**
     * 获取热门酒店
     */
    public static String URL_GET_HOTHOTEL_LIST = URL_HEAD + "api/hotel/GetHotHotelList";

    /**
     * 获取热门酒店数量
     */
    public static String URL_GET_HOTHOTEL_Number = URL_HEAD + "api/hotel/GetHotHotelNumber";

    /**
     * 获取当前城市酒店数量
     */
    public static String URL_GET_CUR_CITY_HOTEL_NUMBER = URL_HEAD + "api/hotel/GetCurCityHotelNumber";

    /**
     * 获取保险价格
     */
    public static final String URL_GET_INSURANCE_PRICE = URL_HEAD + "api/common/GetInsurancePrice";

    /**
     * 获取图片URL
     */
    public static final String URL_GetImageURLInfo = URL_HEAD + "api/common/GetImageURLInfo";

    /**
     * 搜索酒店列表
     */
    public static final String URL_GET_SEARCH_HOTEL_LIST = URL_HEAD + "api/hotel/GetSearchHotelList";

    /**
     * 获取满足酒店筛选条件的真实数量
     */
    public static final String URL_GetSearchHotelNumber = URL_HEAD + "api/hotel/GetSearchHotelNumber";

    /**
     * 获得筛选规则列表
     */
    public static final String URL_GET_SEARCH_RULELIST = URL_HEAD + "api/personalCenter/GetSearchRuleList";

    /**
     * 上传头像
     */
    public static final String URL_UploadAvatar = URL_HEAD + "api/common/UploadAvatar";

    /**
     * 上传图片
     */
    public static final String URL_UPLOAD_IMAGE = URL_HEAD + "api/common/UploadImage";

    /**
     * 判断 手机号 是否已经注册过
     */
    public static final String URL_CHECK_MOBILE_EXIST = URL_HEAD + "api/user/CheckMobileExist";

    /**
     * 验证码正确性验证
     */
    public static final String URL_CHECK_AUTHCODE = URL_HEAD + "api/user/CheckAuthCode";

    /**
     * 修改用户信息
     */
    public static final String URL_UPDATE_USER_INFO = URL_HEAD + "api/user/UpdateUserInfo";

    /**
     * 获取热门活动
     */
    public static final String URL_GET_HOT_ACTIVITIES = URL_HEAD + "api/hot/GetHotActivities";

    /**
     * 获取热门美食
     */
    public static final String URL_GET_HOT_FOODS = URL_HEAD + "api/hot/GetHotFoods";

    /**
     * 获取活动详情
     */
    public static final String URL_GET_ACTIVITY_INFO = URL_HEAD + "api/activity/GetActivityInfo";

    /**
     * 获取活动列表
     */
    public static final String URL_GET_ACTIVITY_LIST = URL_HEAD + "api/activity/GetActivityList";

    /**
     * 获取用户信息
     */
    public static final String URL_GET_USER_INFO = URL_HEAD + "api/user/GetUserInfo";

    /**
     * 查询房态
     */
    public static final String URL_GET_ROOM_STATE_INFO = URL_HEAD + "api/order/GetRoomStateInfo";

    /**
     * 获取消息数量
     */
    public static final String URL_GET_MESSAGE_NUMBER = URL_HEAD + "api/personalCenter/GetMessageNumber";

    /**
     * 获取订单列表
     */
    public static final String URL_GET_ORDER_LIST = URL_HEAD + "api/order/GetOrderList";

    /**
     * 活动订单确认
     */
    public static final String URL_ACTIVITY_ORDER_CONFIRM = URL_HEAD + "api/order/ActivityOrderConfirm";

    /**
     * 修改订单状态
     */
    public static final String URL_UPDATE_ORDER_STATE = URL_HEAD + "api/order/UpdateOrderState";

    /**
     * 获取房间价格信息
     */
    public static final String URL_GET_ROOM_PRICE_INFO = URL_HEAD + "api/order/GetRoomPriceInfo";

    /**
     * 根据房间ID获取房间价格信息
     */
    public static final String URL_GET_ROOMPRICE_INFO_BYROOMID = URL_HEAD + "api/order/GetRoomPriceInfoByRoomID";

    /**
     * 预约单确认
     */
    public static final String URL_APPOINTMENT_ORDER_CONFIRM = URL_HEAD + "api/order/AppointmentOrderConfirm";

    /**
     * 酒店订单确认
     */
    public static final String URL_HOTEL_ORDER_CONFIRM = URL_HEAD + "api/order/HotelOrderConfirm";

    /**
     * 生成充值记录
     */
    public static final String URL_ADD_RECHARGE_INFO = URL_HEAD + "api/order/AddRechargeInfo";

    /**
     * 获取订单可用优惠券列表
     */
    public static final String URL_GET_COUPON_LIST_FOR_ORDER = URL_HEAD + "api/order/GetCouponListForOrder";

    /**
     * 获取预约单信息
     */
    public static final String URL_GetAppointmentOrderInfo = URL_HEAD + "api/order/GetAppointmentOrderInfo";

    /**
     * 获取预约单列表
     */
    public static final String URL_GET_APPOINTMENT_LIST = URL_HEAD + "api/order/GetAppointmentList";

    /**
     * 获取消息列表
     */
    public static final String URL_GET_MESSAGE_LIST = URL_HEAD + "api/personalCenter/GetMessageList";

    /**
     * 设置消息状态
     */
    public static final String URL_SetMessageState = URL_HEAD + "api/personalCenter/SetMessageState";

    /**
     * 订单评价
     */
    public static final String URL_ORDER_COMMENT = URL_HEAD + "api/order/OrderComment";

    /**
     * 获取酒店订单简要信息
     */
    public static final String URL_GET_HOTEL_ORDER_SIMPLEINFO = URL_HEAD + "api/order/GetHotelOrderSimpleInfo";

    /**
     * 获取酒店订单信息
     */
    public static final String URL_GET_HOTEL_ORDER_INFO = URL_HEAD + "api/order/GetHotelOrderInfo";

    /**
     * 搜索周边酒店列表
     */
    public static final String URL_GetSearchRoundHotelList = URL_HEAD + "api/hotel/GetSearchRoundHotelList";

    /**
     * 搜索周边酒店数量
     */
    public static final String URL_GetSearchRoundHotelNumber = URL_HEAD + "api/hotel/GetSearchRoundHotelNumber";

    /**
     * 我的积分记录
     */
    public static final String URL_INTEGRAL_LIST = URL_HEAD + "api/personalCenter/IntegralList";

    /**
     * 我的优惠券列表
     */
    public static final String URL_COUPONS_LIST = URL_HEAD + "api/personalCenter/CouponsList";

    /**
     * 用户领取优惠券
     */
    public static final String URL_USER_GET_COUPON = URL_HEAD +"api/activity/UserGetCoupon";

    /**
     * 我的收藏列表
     */
    public static final String URL_FAVORITESLIST = URL_HEAD+"api/personalCenter/FavoritesList";

    /**
     * 更新收藏
     */
    public static final String URL_UPDATE_FAVORITES = URL_HEAD + "api/personalCenter/UpdateFavorites";

    /**
     * 获取酒店评论信息
     */
    public static final String URL_GET_COMMENT_LIST_BY_HOTEL = URL_HEAD + "api/hotel/GetCommentListByHotel";

    /**
     * 获取用户评论列表
     */
    public static final String URL_GET_COMMENT_LIST_BY_USER = URL_HEAD + "api/personalCenter/GetCommentListByUser";

    /**
     * 获取一个酒店信息
     */
    public static final String URL_GET_HOTEL_INFO = URL_HEAD + "api/hotel/GetHotelInfo";

    /**
     * 获取积分数量
     */
    public static final String URL_GET_INTEGRAL_NUMBER = URL_HEAD + "api/personalCenter/GetIntegralNumber";

    /**
     * 获取常用乘客列表
     */
    public static final String URL_PASSENGER_LIST = URL_HEAD + "api/personalCenter/PassengerList";

    /**
     * 更新常用乘客
     */
    public static final String URL_UPDATE_PASSENGER = URL_HEAD + "api/personalCenter/UpdatePassenger";

    /**
     * 获取酒店介绍
     */
    public static final String URL_GetHotelIntroInfo = URL_HEAD + "api/hotel/GetHotelIntroInfo";

    /**
     * 获取酒店周边配套
     */
    public static final String URL_GetHotelSurroundInfo = URL_HEAD + "api/hotel/GetHotelSurroundInfo";

    /**
     * 获取酒店周边配套详情
     */
    public static final String URL_GET_HOTEL_SURROUND_DETAIL = URL_HEAD + "api/hotel/GetHotelSurroundDetail";

    /**
     * 我的关注酒店列表
     */
    public static final String URL_GetMyTraceHotelList = URL_HEAD + "api/hotel/GetMyTraceHotelList";

    /**
     * 代金券说明
     */
    public static final String URL_yhqsm = URL_HEAD + "mobile/yhqsm.html";

    /**
     * 积分说明
     */
    public static final String URL_JFSM = URL_HEAD + "mobile/jfsm.html";

    /**
     * 邀请好友
     */
    public static final String URL_HY = URL_HEAD + "mobile/hy.html";

    /**
     * 微信回调地址
     */
    public static final String URL_WeiXin_Nofity_Url = URL_HEAD + "nofity_url_wx_pc.aspx";

    /**
     * 支付回调地址
     */
    public static final String URL_NOTIFY_URL =  URL_HEAD +"notify_url.aspx";

    /**
     * 滴滴用车
     */
    public static final String URL_TAXI = "http://webapp.diditaxi.com.cn?channel=CHANNEL_ID&maptype=baidu";

    /**
     * 使用推荐码
     */
    public static final String URL_UseRecommendedCode = URL_HEAD + "api/user/UseRecommendedCode";

    /**
     * 分享邀请码
     */
    public static final String URL_ShareInvitationCode = URL_HEAD + "mobile/ShareDiscount/share.html";

    /**
     * 用户协议
     */
    public static final String URL_GetZJLContract = URL_HEAD + "api/common/GetZJLContract";

    /**
     * 分享页面
     */
    public static String URL_SHAREM = URL_HEAD + "mobile/share.html";

}
