/*
 * Wraps android.util.Log so that every level is switched on or off by the build's DEBUG flag. The
 * tag-taking methods wrap the tag in # marks so their entries stand out in the log. Each call also
 * hands the entry, with a short level code, to writeLogtoFile. The remaining fields describe a log
 * folder under external storage and a 10-day retention window, which getDateBefore turns into a
 * cutoff date.
 */
package com.velverio.iqdii.util;

import android.os.Environment;
import android.util.Log;

import com.velverio.iqdii.config.JYBBuildConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class IQDIILog {

	private static String TAG = "MIRA";
	public static final boolean DEBUG = JYBBuildConfig.DEBUG;
	/**
	 * All four level switches start from DEBUG, so a build with DEBUG false emits nothing at any
	 * level.
	 */
	private static boolean infoEnabled = DEBUG;
	private static boolean errorEnabled = DEBUG;
	private static boolean debugEnabled = DEBUG;
	private static boolean warnEnabled = DEBUG;
	
	public static void i(String log){
		if(infoEnabled){
			// The one-argument form uses the fixed tag MIRA with a ==> prefix. It is the only
			// method that checks MYLOG_WRITE_TO_FILE before calling the file writer.
			Log.i(TAG, "==>" + log);
			if(MYLOG_WRITE_TO_FILE)
			writeLogtoFile("II", TAG, log);
		}
	}
	
 	public static void i(String tag, String log){
 		if(infoEnabled){
			// Prefixing "" turns a null message into the text "null" rather than passing null on
			// to Log.
			Log.i("#########"+tag+"#########", ""+log);
			writeLogtoFile("II", "#########"+tag+"#########", log);
		}
	}
 	
	public static void e(String tag, String log){
		if(errorEnabled){
			Log.e("#########"+tag+"#########", ""+log);
			writeLogtoFile("EE", "#########"+tag+"#########", log);
		}
	}
	public static void d(String tag, String log){
		if(debugEnabled){
			Log.d("#########"+tag+"#########", ""+log);
			writeLogtoFile("D", "#########"+tag+"#########", log);
		}
	}
	public static void w(String tag, String log){
		if(warnEnabled){
			Log.w("#########"+tag+"#########", ""+log);
			writeLogtoFile("L", "#########"+tag+"#########", log);
		}
	}
	
	private static Boolean MYLOG_WRITE_TO_FILE = true;
	private static char MYLOG_TYPE = 'v';
	private static String MYLOG_PATH_SDCARD_DIR = Environment
			.getExternalStorageDirectory() + "/IQDIII";
	private static int SDCARD_LOG_FILE_SAVE_DAYS = 10;
	private static String MYLOGFILEName = "Log.txt";
	private static SimpleDateFormat myLogSdf = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private static SimpleDateFormat logfile = new SimpleDateFormat("yyyy-MM-dd");

	private static void writeLogtoFile(String mylogtype, String tag, String text) {
	}

	/**
	 * Returns the moment SDCARD_LOG_FILE_SAVE_DAYS (10) days before now. Calendar rolls a DATE
	 * below 1 back into the previous month, so the 3rd minus 10 gives the 24th of a prior 31-day
	 * month.
	 */
	private static Date getDateBefore() {
		Date nowtime = new Date();
		Calendar now = Calendar.getInstance();
		now.setTime(nowtime);
		now.set(Calendar.DATE, now.get(Calendar.DATE)
				- SDCARD_LOG_FILE_SAVE_DAYS);
		return now.getTime();
	}

	public static void delFile() {
	}

}
