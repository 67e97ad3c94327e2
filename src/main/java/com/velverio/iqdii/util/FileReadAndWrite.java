package com.velverio.iqdii.util;

import android.content.Context;

/**
 * Reads and writes the app's small private files (saved broker key, prefix, server, login name), under the name
 * the first commit's callers use; the work is FileOperate's.
 */
public class FileReadAndWrite {

	/** The app's private file name, or "" when it doesn't exist or can't be read. */
	public static String readFiles(Context context, String name) {
		return FileOperate.readFiles(context, name);
	}

	/** The app's private file name, or defaultValue when it doesn't exist or can't be read. */
	public static String readFiles(Context context, String name, String defaultValue) {
		return FileOperate.readFiles(context, name, defaultValue);
	}

	/** Replaces the app's private file name with content. */
	public static void writeFiles(Context context, String content, String name) {
		FileOperate.writeFiles(context, content, name);
	}
}
