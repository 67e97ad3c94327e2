/*
 * Static helpers that parse text, format decimals to three places, and convert between
 * little-endian byte arrays and ints, doubles and strings. The parsers and byte readers swallow
 * exceptions and return a fallback value instead of throwing; the array writers assume the
 * destination is large enough.
 */
package com.fennoto;

import java.text.DecimalFormat;

public final class DataUtils {
	/**
	 * Returns -1 on null or non-decimal input, which cannot be told apart from a parsed -1.
	 */
	public static int parseInt(String value) {
		int _int = -1;
		try {
			_int = Integer.parseInt(value, 10);
		} catch (Exception e) {
		}
		return _int;
	}

	/**
	 * Combines length bytes from offset, least significant first; with fewer than four bytes a
	 * negative top byte sign-extends, so {0xFE, 0xFF} with length 2 gives -2. An index past the
	 * array returns whatever bytes were gathered before the exception.
	 */
	public static final int readIntLE(final byte[] data, final int offset,
			final int length) {
		int ret = 0;
		try {
			int new_length = offset + length;
			for (int i = offset; i < new_length; i++) {
				ret |= (data[i] & 0xff) << ((i - offset) * 8);
			}
			// if data is negative
			if ((length < 4) && (data[new_length - 1] < 0)) {
				for (int i = length; i < 4; i++) {
					ret |= 0xff << (i * 8);
				}
			}
		} catch (Exception e) {

		}
		return ret;
	}

	/**
	 * The loop builds the pattern "0.000", so 1234.5 becomes "1234.500" without grouping; zero
	 * short-circuits to "0.0" rather than "0.000".
	 */
	public static String formatDouble(double d) {
		if (d != 0.0) {
			StringBuffer sb = new StringBuffer("0");
			int pi = 3;
			for (int i = 0; i < pi; i++) {
				if (i == 0)
					sb.append(".");
				sb.append("0");
			}
			DecimalFormat df = new DecimalFormat(sb.toString());
			df.setGroupingUsed(false);
			return df.format(d);
		}
		return "0.0";
	}

	/**
	 * Reads up to length bytes, stops at the first zero byte, drops every '\r', decodes with the
	 * named charset and trims; any failure yields "".
	 */
	public static String readString(final byte[] data, final int offset,
			final int length, final String code) {
		String ret = "";
		try {
			int temp_length = 0;
			for (; (temp_length < length) && (data[offset + temp_length] != 0); temp_length++) {
			}
			if (temp_length > 0) {
				byte buf[] = new byte[temp_length];
				int len = 0;
				for (int i = 0; i < buf.length; i++) {
					byte b = data[offset + i];
					if (b == '\r') {
						len++;
					} else {
						buf[i - len] = b;
					}
				}
				ret = new String(buf, 0, buf.length - len, code);
			}
		} catch (Exception e) {
		}
		return ret.trim();
	}

	public static void copyBytesAt(final byte[] data, final byte[] to,
			final int offset) {
		for (int i = 0; i < data.length; i++) {
			to[offset + i] = data[i];
		}
	}

	public static byte[] getDoubleBytes() {
		byte[] b = new byte[8];
		double x = 0.01d;
		long l = Double.doubleToLongBits(x);
		for (int i = 0; i < b.length; i++) {
			b[i] = new Long(l).byteValue();
			l = l >> 8;
		}
		return b;
	}

	public static final byte[] intToBytes(int data, int length) {
		byte[] bytes = new byte[length];
		for (int i = 0; i < length; i++) {
			bytes[i] = (byte) (data >>> (i * 8));
		}
		return bytes;
	}

	public static byte[] resizeBytes(byte[] data, int size) {
		byte[] buf = new byte[size];
		int i = 0;
		int j = data.length;
		if (j > size) {
			j = size;
		}
		for (; i < j; i++) {
			buf[i] = data[i];
		}
		for (; j < size; j++) {
			buf[j] = 0;
		}
		return buf;
	}

	public static double parseDouble(String data) {
		double t = 0;
		try {
			t = Double.parseDouble(data);
		} catch (Exception e) {
		}
		return t;
	}

	public static String formatGrouped(double d) {
		if (d != 0.0) {
			StringBuffer sb = new StringBuffer("0");
			int pi = 3;
			for (int i = 0; i < pi; i++) {
				if (i == 0)
					sb.append(".");
				sb.append("0");
			}
			DecimalFormat df = new DecimalFormat(sb.toString());
			df.setGroupingUsed(true);
			df.setGroupingSize(3);
			return df.format(d);
		}
		return "0.0";
	}

	/**
	 * Requires all-digit input, since parseInt throws otherwise, and left-pads to six characters:
	 * five digits get a leading "6" ("12345" becomes "612345"), shorter codes get zeros ("123"
	 * becomes "000123").
	 */
	public static String padCode(String code) {
		if (!code.equals("")) {
			Integer.parseInt(code);
			int size = 6 - code.length();
			for (int i = 0; i < size; i++) {
				if (size == 1)
					code = "6" + code;
				else
					code = "0" + code;
			}
		}
		return code;
	}
}
