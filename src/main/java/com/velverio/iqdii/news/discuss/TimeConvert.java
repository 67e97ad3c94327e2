/*
 * Formats "yyyy-MM-dd HH:mm:ss" timestamps for display relative to midnight of the day the
 * instance was built. Same-day times render as "今天 HH:mm", and anything less than six days before
 * midnight renders as a weekday plus time. Older times render as "yyyy-MM-dd HH:mm". setTime and
 * setTimeReverse also remember the last converted time and return an empty label when the next
 * record is within two minutes of it. setTime is for ascending lists and setTimeReverse for
 * descending ones. One Calendar is shared and reset by each method before it is read.
 */
package com.velverio.iqdii.news.discuss;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 时间类 1.将数据库中的时间装化成距离当前时间的时间
 * 当天的无需显示日期，只显示时间，例如 今天 10:30；六天以内的显示星期几，例如 星期一 12:00；更早的显示正常日期 2013-12-12 20:25
 * 2.判断两条回复记录的时间间隔，如果两条记录的时间小于 2分钟则不显示后一条的时间
 * 
 */
public class TimeConvert {
	public static final int INTERVAL_TODAY = 1000 * 60 * 60 * 24;// 一天的毫秒数
	/**
	 * 6 * 86,400,000 = 518,400,000 ms.
	 */
	public static final int INTERVAL_WEEK = INTERVAL_TODAY * 6;// 六天的毫秒数
	public static final int INTERVAL_TWO_MINUTE = 1000 * 60 * 2;// 两分钟的毫秒数

	private Calendar cal = Calendar.getInstance(); // 日历
	private long currentMils; // 当天0点的毫秒数
	private long recentMils; // 最近一次转换的时间
	private SimpleDateFormat myFmt;

	/**
	 * 初始化是，给currentMils 赋值
	 */
	@SuppressLint("SimpleDateFormat")
	public TimeConvert() {
		// Clears hour, minute and second to reach today's midnight; this baseline is fixed for the
		// life of the instance.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		currentMils = cal.getTimeInMillis();
		// -1 marks that no record has been converted yet, so the first call always gets a label.
		recentMils = -1;

		myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 将正常的时间写法装化成毫秒
	 * 
	 * @param dayTime
	 *            时间 yyyy-MM-dd HH:mm:ss
	 * @return 毫秒数
	 */
	public long dateTimeToMillis(String dayTime) {
		try {
			// If parsing fails, the calendar keeps whatever time it last held, and that value is
			// returned.
			cal.setTime(myFmt.parse(dayTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return cal.getTimeInMillis();
	}

	/**
	 * 将毫秒数转化位几天前 常规的时间显示
	 * 
	 * @param time
	 * @return transTime 转换后的时间
	 */
	public String millisToDateTime(long time) {
		cal.setTimeInMillis(time);

		String transTime = "";
		transTime = myFmt.format(cal.getTime());
		transTime = transTime.trim();
		// Keeps the first 16 characters, "yyyy-MM-dd HH:mm", dropping seconds.
		return transTime.substring(0, 16);
	}

	/**
	 * 将毫秒数转化位今日时间 显示
	 * 
	 * @param time
	 * @return transTime 转换后的时间
	 */
	public String millisToDay(long time) {
		cal.setTimeInMillis(time);

		String transTime = "";

		transTime = "今天 ";
		// 小时
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		// Pads to two digits, so hour 9 gives "09"; minutes are padded the same way below.
		transTime += hour >= 10 ? "" + hour : "0" + hour;

		// 分钟
		transTime += ":";
		int minute = cal.get(Calendar.MINUTE);
		transTime += minute < 10 ? "0" + minute : "" + minute;

		return transTime;
	}

	/**
	 * 将毫秒数转化为星期几加时间的显示
	 * 
	 * @param time
	 * @return week transTime 转换后的时间
	 */
	public String millisToWeek(long time) {
		cal.setTimeInMillis(time);
		String transTime = "";

		// 小时
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		String hourStr = hour >= 10 ? "" + hour : "0" + hour;

		// 分钟
		int minute = cal.get(Calendar.MINUTE);
		String minuteStr = minute < 10 ? "0" + minute : "" + minute;

		// 显示day
		switch (cal.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.MONDAY:
			transTime = "星期一";
			break;
		case Calendar.TUESDAY:
			transTime = "星期二";
			break;
		case Calendar.WEDNESDAY:
			transTime = "星期三";
			break;
		case Calendar.THURSDAY:
			transTime = "星期四";
			break;
		case Calendar.FRIDAY:
			transTime = "星期五";
			break;
		case Calendar.SATURDAY:
			transTime = "星期六";
			break;
		case Calendar.SUNDAY:
			transTime = "星期日";
			break;
		default:
			transTime = "";
			break;
		}
		transTime += " " + hourStr + ":" + minuteStr;
		return transTime;
	}

	/**
	 * Lets a caller seed or reset the previous time before converting a list, for example -1 to
	 * force a label on the next call.
	 */
	public void setRecentMillis(long recentMillis) {
		this.recentMils = recentMillis;
	}

	/**
	 * 在已装化的集合中 如果时间相差两分钟以内则不显示，可同步调用setRecentMillis()方法 解决返回空的问题
	 * 
	 * @param dayTime
	 * @return
	 */
	public String setTime(String dayTime) {
		long recentTime = dateTimeToMillis(dayTime);
		String transTime = "";
		// 如果两条记录相差小于2分钟则不显示时间
		if (recentMils != -1 && recentTime - recentMils < INTERVAL_TWO_MINUTE) {
			transTime = "";
		} else if (currentMils - recentTime <= 0) {
			transTime = millisToDay(recentTime);
		} else if (currentMils - recentTime < INTERVAL_WEEK) {
			transTime = millisToWeek(recentTime);
		} else {
			transTime = millisToDateTime(recentTime);
		}

		// Stored even when the label is blank, so each record is compared with the one just before
		// it, not with the last one that was labelled.
		recentMils = recentTime;

		return transTime;
	}

	/**
	 * 在已装化的集合中 如果时间相差两分钟以内则不显示，可同步调用setRecentMillis()方法 解决返回空的问题
	 * 
	 * @param dayTime
	 * @return
	 */
	public String setTimeReverse(String dayTime) {
		long recentTime = dateTimeToMillis(dayTime);

		String transTime = "";
		// 如果两条记录相差小于2分钟则不显示时间
		if (recentMils != -1 && recentMils - recentTime < INTERVAL_TWO_MINUTE) {
			transTime = "";
		} else if (currentMils - recentTime <= 0) {
			transTime = millisToDay(recentTime);
		} else if (currentMils - recentTime < INTERVAL_WEEK) {
			transTime = millisToWeek(recentTime);
		} else {
			transTime = millisToDateTime(recentTime);
		}

		recentMils = recentTime;

		return transTime;
	}
}
