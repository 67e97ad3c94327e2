/*
 * Fixed external-storage paths for a save directory and an apk file inside it.
 */
package com.velverio.iqdii.config;

public class Config {

	public static final String savePath = "/sdcard/test/";

	public final static String saveFileName = "/sdcard/test/test.apk";
}
