package com.veldatia.zhongjiale.constant;

/** 中酒啦接口返回错误代码定义 */
public class MSGCode {
	/**
	 * Status codes from the server. 1 means success and every error is negative, except LoginFail.
	 */
	public static final int ERROR = -1;					// 没有比这个更详细的描述了
	public static final int OK = 1; 					// 正常

	/**
	 * General data errors use five-digit values, unlike the four-digit 11xx to 16xx groups below.
	 */
	public static final int AddDataFailed = -10132; 	// 添加数据失败
	public static final int RemoveDataFailed = -10133; 	// 删除数据失败
	public static final int UpdateDataFailed = -10131; 	// 更新数据失败
	public static final int DataNotExist = -10134;  	// 资料不存在
	public static final int ParameterMissing = -10033; 	// 提交的必须资料不全
	public static final int Exception = -12233; 		// 接口异常
	public static final int InterfaceError = -1999;		// 接口返回错误

	// 11xx是会员相关错误
	public static final int MobileNotExist = -1101; 	// UCASMobile not exist!
	public static final int PasswordIncorrect = -1102; 	// Password is incorrect!
	public static final int MobileAlreadyExist = -1103; // Mobile is already exist!
	public static final int InvalidMobile = -1104; 		// Invalid mobile!
	public static final int UserInfoUpdateFailed = -1105; // UCASUser info has not been update successfully!
	public static final int UserNotExist = -1106; 		// UCASUser is not exist!
	public static final int UserNameAlreadyExist = -1108; // UCASuser name is already exist!
	public static final int MobileAuthCodeCountLimit = -1109; // The mobile has already send five AuthCodes to validate.
	public static final int AuthCodeWithInValidity = -1110; // Your AuthCode is with invalidity.
	public static final int AuthCodeSendFail = -1111;   // send AuthCode fail!
	public static final int AuthCodeError = -1112;   	// The AuthCode is wrong!
	public static final int MobileAndNameAlreadyExist = -1113; // Both mobile and username is already exist!
	public static final int UserImageNotExist = -1114; 	// The user image is not exist!
	
	// 12xx结尾的是商品相关错误
	public static final int ProductIsOffLine = -1200;   // The product is already off line!
	public static final int UserHasGuess = -1201; 		// The UCASUser has already guess today!
	public static final int GuessError = -1202;    		// Guess fail!
	
	// 13xx结尾的是优惠券相关错误
	public static final int CouponNotEnough = -1300;   	// coupon is not enough.
	public static final int UserAddCouponFail = -1301; 	// UCASUser add coupon fail!
	public static final int CouponTimeOut = -1302;   	// coupon has time out!
	public static final int CouponHasGet = -1303;   	// UCASUser has already get the coupon
	// 14xx结尾的是订单相关错误
	public static final int ProductDataException = -1400; // UCASProduct data check fail!
	public static final int PriceHasChange = -1401; 	// The price has change!
	public static final int ProductNotEnough = -1402;   // product is not enough.
	public static final int AddOrderAddressFail = -1403; // UCASUser add order address fail!
	public static final int OrderError = -1404;   		// The order is abount to delete
	public static final int OrderCouponError = -1405;   // create coupon for order error
	public static final int OrderStateError = -1406;	// 订单状态有变
	public static final int OrderPriceChange = -1406;   // 商品价格发生变化
	public static final int OrderExistAndNotPay = -1407; // 已经存在未支付的订单
	public static final int OrderExistAndPay = -1408;	// 已经存在已支付的订单
	public static final int OrderNotSupportCOD = -1409; // 不支持其他支付方式
	public static final int OrderExistSpcProduct = -1410; // 存在特殊商品
	public static final int UserHasProductOnce = -1411; // 用户已经购买过1元商品
	public static final int ProductNumMoreThenOne = -1412;
	
	// 15xx结尾的是抽奖相关错误
	public static final int HasLottery = -1501;   		// The user has already enjoy the lottery discount of the product.
	public static final int AddLotteryHisError = -1502; // Add lottery history fail.
	
	// 16xx结尾的错误
	public static final int hasCensorWords = -1601;   	// The video has censor words!
	public static final int UserHasAnAppointment = -1602; // UCASuser has an appointment in the night of the same enjoy time already.
	
	/**
	 * This value is positive, so a check for code < 0 will not catch a failed AccessToken fetch.
	 */
	public static final int LoginFail = 20001;		//获取AccessToken失败
}
