package com.velverio.iqdii.util;

import android.content.Context;

/**
 * The app's small private files (saved broker, server and login name); FileOperate does the work.
 */
public class FileReadAndWrite {

	/**
	 * The content of the private file name, or "" when it doesn't exist or can't be read.
	 */
	public static String readFiles(Context context, String name) {
		return FileOperate.readFiles(context, name);
	}

	/**
	 * Replaces the private file name with content.
	 */
	public static void writeFiles(Context context, String content, String name) {
		FileOperate.writeFiles(context, content, name);
	}
}
