package com.velverio.iqdii.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads and writes the app's small private files (saved broker key, prefix, server, login name).
 */
public class FileReadAndWrite {

	/** The app's private file name, or "" when it doesn't exist or can't be read. */
	public static String readFiles(Context context, String name) {
		return readFiles(context, name, "");
	}

	/** The app's private file name, or defaultValue when it doesn't exist or can't be read. */
	public static String readFiles(Context context, String name, String defaultValue) {
		try {
			InputStream in = context.openFileInput(name);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bos.write(buffer, 0, n);
			}
			in.close();
			// The file is decoded with the platform's default charset and read whole into memory,
			// so this suits only small files.
			return new String(bos.toByteArray());
		} catch (IOException e) {
			// A missing file also lands here, because openFileInput throws FileNotFoundException,
			// which is an IOException.
			return defaultValue;
		}
	}

	/** Replaces the app's private file name with content. */
	public static void writeFiles(Context context, String content, String name) {
		try {
			// Errors are only printed, so callers get no sign that the write failed.
			new FileOperate(context).save(name, content);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
