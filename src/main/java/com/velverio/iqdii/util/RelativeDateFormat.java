/*
 * Turns a past moment into a short relative-time label by taking the milliseconds between it and
 * now and walking a ladder of ascending thresholds. The first matching bucket decides the unit and
 * the suffix constant. Counts are whole units, truncated by the chained divisions at the bottom,
 * and a count of zero is shown as 1.
 */
package com.velverio.iqdii.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RelativeDateFormat {
 
    /**
     * Shared parser for the String overload; the single m and s still accept two-digit minutes and
     * seconds when parsing.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
 
    private static final long ONE_DAY = 86400000L;
    private static final long ONE_WEEK = 604800000L;
 
    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR = 3600000L;
   

    private static final String ONE_SECOND_AGO = "秒前";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_MONTH_AGO = "月前";
    private static final String ONE_YEAR_AGO = "年前";
 
    public static void main(String[] args) throws ParseException {
        Date date1= new SimpleDateFormat("yyyy-MM-dd HH:m:s").parse("2013-11-11 18:35:35");
        System.out.println(format(date1));

    }
 
    public static String format(String date) {
        Date oDate = null;
        try {
            oDate = format.parse(date);
        } catch (ParseException e) {
            // An unparseable string is treated as now, so diff is about zero and the result is the
            // just-now text.
            oDate = new Date();
            e.printStackTrace();
        }
        Date cDate = new Date();
        StringBuffer bf = new StringBuffer();
        long diff = cDate.getTime() - oDate.getTime();
        long r;
        // Negative differences, from moments in the future, also land here.
        if (diff <  ONE_MINUTE) {
            r = toSeconds(diff);
            bf.append("刚刚");
        } else if (diff < 45 * ONE_MINUTE) {
            r = toMinutes(diff);
            bf.append(r <= 0 ? 1 : r);
            bf.append(ONE_MINUTE_AGO);
        } else if (diff < ONE_DAY) {
            r = toHours(diff);
            bf.append(r > 0 ? r : 1);
            bf.append(ONE_HOUR_AGO);
        } else if (diff < 2*ONE_DAY ) {
            bf.append("昨天");
        }
        else if (diff < 30*ONE_DAY ) {
            r = toDays(diff);
            bf.append(r > 0 ? r : 1);
            bf.append(ONE_DAY_AGO);
        }
        else if (diff < 12*28*ONE_DAY) {
            r = toMonths(diff);
            bf.append(r > 0 ? r : 1);
            bf.append(ONE_MONTH_AGO);
        }else {
            r = toYears(diff);
            bf.append(r > 0 ? r : 1);
            bf.append(ONE_YEAR_AGO);
        }
 
        return bf.toString();
    }
 
    /**
     * Same ladder as format(String), taking the Date directly; the minute branch's r > 0 ? r : 1
     * matches the other overload's r <= 0 ? 1 : r.
     */
    public static String format(Date oDate) {
        Date cDate = new Date();
        StringBuffer bf = new StringBuffer();
        long diff = cDate.getTime() - oDate.getTime();
        long r;
        if (diff <  ONE_MINUTE) {
            r = toSeconds(diff);
            bf.append("刚刚");
        } else if (diff < 45 * ONE_MINUTE) {
            r = toMinutes(diff);
            bf.append(r > 0 ? r : 1);
            bf.append(ONE_MINUTE_AGO);
        } else if (diff < ONE_DAY) {
            r = toHours(diff);
            bf.append(r > 0 ? r : 1);
            bf.append(ONE_HOUR_AGO);
        } else if (diff < 2*ONE_DAY ) {
            bf.append("昨天");
        }
        else if (diff < 30*ONE_DAY ) {
            r = toDays(diff);
            bf.append(r > 0 ? r : 1);
            bf.append(ONE_DAY_AGO);
        }
        else if (diff < 12*28*ONE_DAY) {
            r = toMonths(diff);
            bf.append(r > 0 ? r : 1);
            bf.append(ONE_MONTH_AGO);
        }else {
            r = toYears(diff);
            bf.append(r > 0 ? r : 1);
            bf.append(ONE_YEAR_AGO);
        }
 
        return bf.toString();
    }
 
    /**
     * Each unit divides the one below, truncating at every step: 90 minutes is 5,400,000 ms,
     * giving 5400 s, 90 min and 1 h.
     */
    private static long toSeconds(long date) {
        return date/1000L;
    }
 
    private static long toMinutes(long date) {
        return toSeconds(date)/60L;
    }
 
    private static long toHours(long date) {
        return toMinutes(date)/60L;
    }
 
    private static long toDays(long date) {
        return toHours(date)/24L;
    }
 
    private static long toMonths(long date) {
        return toDays(date)/30L;
    }
 
    private static long toYears(long date) {
        return toMonths(date)/12L;
    }
}
