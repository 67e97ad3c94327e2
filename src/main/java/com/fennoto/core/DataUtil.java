/*
 * Static helpers for the byte layouts and text the trade clients exchange: little-endian integers
 * and doubles, NUL-terminated strings, zero-padded resizing, lenient parsing and DOM text lookup.
 * Most of them swallow failures and return a default, zero or partial result instead of throwing.
 */
package com.fennoto.core;

import java.io.UnsupportedEncodingException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class DataUtil {
	public static double parseDouble(String strNumber, double defValue) {
		double retval = defValue;
		try {
			retval = Double.parseDouble(strNumber);
		}
		catch (Exception e) {
		}
		
		return retval;
	}

	/**
	 * Reads eight bytes little-endian as IEEE 754 bits, and each mask drops the sign extension of
	 * the byte cast. Shorter arrays give 0.
	 */
	public static double bytesToDouble(byte[] data) {
		if (data.length >= 8) {
			long v = 0;
			v |= (long)data[0] & 0xFF;
			v |= (long)data[1] << 8 & 0xFFFF;
			v |= (long)data[2] << 16 & 0xFFFFFF;
			v |= (long)data[3] << 24 & 0xFFFFFFFFL;
			v |= (long)data[4] << 32 & 0xFFFFFFFFFFL;
			v |= (long)data[5] << 40 & 0xFFFFFFFFFFFFL;
			v |= (long)data[6] << 48 & 0xFFFFFFFFFFFFFFL;
			v |= (long)data[7] << 56 & 0xFFFFFFFFFFFFFFFFL;
			return Double.longBitsToDouble(v);
		}
		return 0;
	}
	
	/**
	 * Null or non-decimal text yields defValue.
	 */
	public static int parseInt(String strNumber, int defValue) {
		int retval = defValue;
		try {
			retval = (Integer.parseInt(strNumber, 10));
		}
		catch (Exception e) {
		}
		
		return retval;
	}
	
	/**
	 * Reads little-endian from start and sign-extends short values. For example, bytes 0x34, 0xFF
	 * with bytes 2 give 0xFF34, and the negative last byte then fills the top, giving 0xFFFFFF34,
	 * or -204. An out-of-range index returns the bits read so far.
	 */
	public static final int bytesToInt(byte byteNum[], int start, int bytes) {
		int ret = 0;
		try {
			int end = start + bytes;
			for (int i = start; i < end; i++) {
				ret |= (byteNum[i] & 0xFF) << (8 * (i - start)) ;
			}
			if (bytes < 4 && byteNum[end - 1] < 0) {
				for (int i = bytes; i < 4; i++) {
					ret |= 0xFF << 8*i;
				}
			}
		} catch (Exception e) {
		}
		return ret;
	}
	
	/**
	 * Zero gives "0" or "0.0" whatever the precision. Otherwise 1234.5 with precision 2 uses the
	 * pattern "0.00" and prints 1,234.50 where the locale groups digits with commas.
	 */
	public static String formatNumber(double value, int precision) {
		 if (value == 0) return precision == 0 ? "0" : "0.0";
		 
		 StringBuffer pf = new StringBuffer("0");
		 for (int i = 0; i < precision; i++) {
			 if (i == 0) pf.append(".");
			 pf.append("0");
		 }
		 
		 java.text.DecimalFormat df = new java.text.DecimalFormat(pf.toString());
		 df.setGroupingUsed(true);
		 df.setGroupingSize(3);
		 return df.format(value);
	 }
	
	/** The name the TFS client calls parseInt by. */
	public static int toNumber(String strNumber, int defValue) {
		return parseInt(strNumber, defValue);
	}

	/** The name the TFS client calls getElementText by. */
	public static String getText(Element element, String tagName) {
		return getElementText(element, tagName);
	}

	/**
	 * Only the first match's first child counts, and only if it is a text node; anything else
	 * gives an empty string.
	 */
	public static String getElementText(Element element, String tagName) {
		NodeList elems = element.getElementsByTagName(tagName);
		Node elem = elems.item(0);
		if (elem == null) return "";
		Node node = elem.getFirstChild();
		
		String text = "";
		if (node != null) {
			if (node.getNodeType() == Node.TEXT_NODE) {
				text = node.getNodeValue();
			}
		}
		return text;
	}
	
	/**
	 * length counts from start. The copy stops at the first NUL, drops carriage returns and falls
	 * back to GB18030 for an unknown charset. Other failures leave an empty string, and the result
	 * is trimmed.
	 */
	public static String bytesToString(byte[] buffer, int start, int length, String charset) {
		int end = 0;
		String ret = "";
		
		try {
			while (end < length) {
				if (buffer[start + end] == 0)
					break;
				end++;
			}
			if (end > 0) {
				byte[] strBuffer = new byte[end];
				int dileCount = 0;
				
				for (int i = 0; i < strBuffer.length; i++) {
					byte ch = buffer[start + i];
					if (ch == 0x0D) {
						dileCount++;
					} else {
						strBuffer[i - dileCount] = ch;
					}
				}
				
				try {
					ret = new String(strBuffer, 0, strBuffer.length - dileCount, charset);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					ret = new String(strBuffer, 0, strBuffer.length - dileCount, "GB18030");
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret.trim();
	}
	
	public static void copyBytes(byte[] src, byte[] dest, int pos) {
		for (int i = 0; i < src.length; i++) {
			dest[pos + i] = src[i];
		}
	}
	
	
	/**
	 * Bytes of 0.01, low byte first, as bytesToDouble reads them.
	 */
	public static byte[] encodeDefaultDouble() {
		byte[] buf = new byte[8];
		
		double defaultWTJG = 0.01d;
		long l = Double.doubleToLongBits(defaultWTJG);
		for (int i = 0; i < buf.length; i++) {
			Long ll = new Long(l);
			buf[i] = ll.byteValue();
			l >>= 8;
		}
		
		return buf;
	}
	
	/**
	 * Low byte first: intToBytes(0x1234, 2) gives {0x34, 0x12}.
	 */
	public final static byte[] intToBytes(int v, int bytes) {
	    byte[] bb = new byte[bytes];
	    for (int i = 0; i < bytes; i++) {
	        bb[i] = (byte) (v >>> i * 8);
	    }
	    return bb;
	}
	 
	public static byte[] resizeBytes(byte[] buffer, int newSize) {
		byte[] retval = new byte[newSize];
		
		int smallerLength = buffer.length;
		if (smallerLength > newSize) {
			smallerLength = newSize;
		}
		
		for (int i = 0; i < smallerLength; i++) {
			retval[i] = buffer[i];
		}
		
		for (int i = smallerLength; i < newSize; i++) {
			retval[i] = 0;
		}
		
		return retval;
	}
}
