package com.velverio.iqdii.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Text helpers for the news lists.
 */
public class StringUtils {

	/**
	 * Rewrites a server time ("yyyy-MM-dd HH:mm:ss") in the given pattern, e.g. "MM月dd日 HH:mm"; a
	 * time that does not parse is returned as it is.
	 */
	public static String getTiDtCh(String time, String pattern) {
		try {
			// Parsing ignores the letter counts here, so minutes and seconds may have one or two
			// digits.
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:m:s").parse(time);
			return new SimpleDateFormat(pattern).format(date);
		} catch (Exception e) {
			return time;
		}
	}
}
