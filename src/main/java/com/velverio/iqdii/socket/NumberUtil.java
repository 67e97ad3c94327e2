/*
 * Static number and byte helpers for gateway packets and quote figures, most of which pass
 * straight through to the same-named methods of TraderHelpUtil. Only getStr and getStr2 are
 * implemented here: both clean quote-table text, and getStr2 builds on getStr and decimalFormat.
 */
package com.velverio.iqdii.socket;

import com.velverio.iqdii.constant.TraderHelpUtil;

/**
 * 数字与字节工具(网关报文、行情数字). 整数按低位在前(little-endian)编码;
 * 实现都在 TraderHelpUtil, 这里只转过去.
 */
public class NumberUtil {

	public static int byteArrayToInt(byte[] bytes, int offset, int bit) {
		return TraderHelpUtil.byteArrayToInt(bytes, offset, bit);
	}

	public static byte[] intToByteArray(int integer, int byteSize) {
		return TraderHelpUtil.intToByteArray(integer, byteSize);
	}

	public static String byteToString(byte[] bytes, int offset, int bit, String charsetName) {
		return TraderHelpUtil.byteToString(bytes, offset, bit, charsetName);
	}

	public static void subArray(byte[] data, byte[] b, int start) {
		TraderHelpUtil.subArray(data, b, start);
	}

	public static void arrayCopy(byte[] sou, byte[] sour, int start) {
		TraderHelpUtil.arrayCopy(sou, sour, start);
	}

	public static double getDouble(String str, double defaultValue) {
		return TraderHelpUtil.getDouble(str, defaultValue);
	}

	public static int getInt(String str, int defaultValue, int radix) {
		return TraderHelpUtil.getInt(str, defaultValue, radix);
	}

	public static String decimalFormat(double dataValue, int num) {
		return TraderHelpUtil.decimalFormat(dataValue, num);
	}

	public static String volumeFormat(double volume, int pointNum, boolean hasUnit) {
		return TraderHelpUtil.volumeFormat(volume, pointNum, hasUnit);
	}

	public static String volumeFormat(String volume, int pointNum, boolean hasUnit) {
		return TraderHelpUtil.volumeFormat(volume, pointNum, hasUnit);
	}

	/**
	 * 报价表中的文字值(如挂单量): null 为 "", 其余去掉首尾空白
	 */
	public static String getStr(String str) {
		return str == null ? "" : str.trim();
	}

	/**
	 * 报价表中的价格值, 保留三位小数(如 "12.340"); 不是数字时同 getStr
	 */
	public static String getStr2(String str) {
		// Trimming first means null and blank input both become "", which parseDouble rejects, so
		// they come back as "".
		String s = getStr(str);
		try {
			return decimalFormat(Double.parseDouble(s), 3);
		} catch (NumberFormatException e) {
			return s;
		}
	}
}
