/*
 * Integer codes for each sort option, sent as the sort value, plus an enum naming the four rule
 * groups that pick which sort popup to show.
 */
package com.veldatia.zhongjiale.hotelfiltrate;

public class HotelSortParamsManager {
	/**
	 * Intelligent sorting has a single code. Each other rule has a pair of codes, one for each
	 * direction.
	 */
	public final static int IntelligentSorting = 1; // 智能排序
	public final static int PriceLowToHigh = 3; // 低价优先
	public final static int PriceHighToLow = 4; // 高价优先
	public final static int GradeLowToHigh = 5; // 星级由低到高
	public final static int GradeHighToLow = 6; // 星级由高到低
	public final static int DistanceNearToFar = 7; // 距离由近到远
	public final static int DistanceFarToNear = 8; // 距离由远到近
	/**
	 * 排序的4中规则
	 *
	 */
	public enum HotelSortRule{
		IntelligentSorting,PriceSorting,GradeSorting,DistanceSorting
	}
}
