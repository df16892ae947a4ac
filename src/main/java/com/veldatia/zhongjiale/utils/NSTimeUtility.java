package com.veldatia.zhongjiale.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期处理: 入住/离店日期的显示和请求参数
 */
public class NSTimeUtility {

	private static final String[] WEEK_NAMES = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	/**
	 * 月-日, 如 06-01
	 * 
	 * @param calendar
	 * @return
	 */
	public static String getMonthDay(Calendar calendar) {
		return format(calendar.getTime(), "MM-dd");
	}

	/**
	 * 所给日期的下一天的月-日
	 * 
	 * @param calendar
	 * @return
	 */
	public static String getTomorrowDayMonthDay(Calendar calendar) {
		Calendar tomorrow = (Calendar) calendar.clone();
		tomorrow.add(Calendar.DATE, 1);
		return getMonthDay(tomorrow);
	}

	/**
	 * 星期几, 如 周一
	 * 
	 * @param calendar
	 * @return
	 */
	public static String getWeekNameOfDate(Calendar calendar) {
		return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 年-月-日, 如 2015-06-01 (接口的日期参数)
	 * 
	 * @param calendar
	 * @return
	 */
	public static String getyMd(Calendar calendar) {
		return format(calendar.getTime(), "yyyy-MM-dd");
	}

	/**
	 * 今天, 年-月-日
	 */
	public static String getCurrentDate() {
		return getyMd(Calendar.getInstance());
	}

	/**
	 * 明天, 年-月-日
	 */
	public static String getTomorrowDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, 1);
		return getyMd(calendar);
	}

	/**
	 * 两个日期相隔的天数(晚数), 只比较日期不比较时间
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	public static int daysBetween(Calendar start, Calendar end) {
		long startDay = dayNumber(start);
		long endDay = dayNumber(end);
		return (int) (endDay - startDay);
	}

	/**
	 * 年-月-日 字符串转为Calendar; 为空或格式不对时返回今天
	 * 
	 * @param date
	 * @return
	 */
	public static Calendar string2Calendar(String date) {
		Calendar calendar = Calendar.getInstance();
		Date d = parse(date);
		if (d != null) {
			calendar.setTime(d);
		}
		return calendar;
	}

	/**
	 * 年-月-日(可带时间) 格式化为 月-日; 格式不对时原样返回
	 * 
	 * @param date
	 * @return
	 */
	public static String formatMonthDay(String date) {
		Date d = parse(date);
		if (d == null) {
			return date;
		}
		return format(d, "MM-dd");
	}

	/**
	 * 年-月-日(可带时间) 格式化为 月日, 如 06月01日; 格式不对时原样返回
	 * 
	 * @param date
	 * @return
	 */
	public static String formatYueRi(String date) {
		Date d = parse(date);
		if (d == null) {
			return date;
		}
		return format(d, "MM月dd日");
	}

	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	// Reads the leading yyyy-MM-dd; a time part after it ("2015-06-01 12:00:00" or
	// "2015-06-01T12:00:00") is ignored.
	private static Date parse(String date) {
		if (date == null) {
			return null;
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	// Days since the epoch of the calendar's local date.
	private static long dayNumber(Calendar calendar) {
		long local = calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET)
				+ calendar.get(Calendar.DST_OFFSET);
		return Math.floorDiv(local, 24L * 60 * 60 * 1000);
	}
}
