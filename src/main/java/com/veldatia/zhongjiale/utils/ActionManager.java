package com.veldatia.zhongjiale.utils;

/**
 * Action管理类
 * 
 */
public class ActionManager {

	/**
	 * 编辑信息post广播Action
	 */
	public final static String ACTION_EDIT_MESSAGE = "com.veldatia.zhongjiale.editmessage";
	/**
	 * 通过地图选择获取到位置信息
	 */
	public final static String ACTION_POSITION_HAS_GET = "com.veldatia.zhongjiale.positionhasget";
    /**
     * 定位城市发生改变的广播
     */
    public static final String ACTION_CITY_CAHNGE = "com.veldatia.zhongjiale.city_change";
    /***
     * 选择城市后搜索界面对应的城市和位置发生改变
     */
    public static final String ACTION_SEARCH_FRAGMENT_CITY_CHANGE = "com.veldatia.zhongjiale.search_fragment_city_change";
	
	/**
	 * 使用优惠券广播
	 */
	public static final String ACTION_USE_COUPON = "com.veldatia.zhongjiale.use_coupon";
	
	/**
	 * 不使用优惠券广播
	 */
	public static final String ACTION_NOT_USE_COUPON = "com.veldatia.zhongjiale.not_use_coupon";
	
	/**
	 * 订单搜索酒店
	 */
	public static final String ACTION_SEARCH_HOTEL = "com.veldatia.zhongjiale.searchhotel";
}
