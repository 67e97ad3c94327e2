/*
 * MD5 digest helper returning lowercase hex.
 */
package com.velverio.iqdii.util;

import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public class MD5 {

	/**
	 * @return 字符串(UTF-8)的 MD5, 32 位小写十六进制
	 */
	public static String getMD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				// Masking with 0xff keeps negative bytes positive so %02x gives two digits; byte
				// -1 gives ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Checked errors, and a null str, come out wrapped in a RuntimeException; MD5 and
			// UTF-8 are themselves required on every Java platform.
			throw new RuntimeException(e);
		}
	}
}
