package com.velverio.iqdii.util;

import com.velverio.iqdii.constant.TraderHelpUtil;

/**
 * Number helpers of the trade code, under the name the first commit's callers use; the work is TraderHelpUtil's.
 */
public class TradeNumberUtil {

	/** net_total read in the radix, or defaultValue when it is no number. */
	public static int getInt(String net_total, int defaultValue, int radix) {
		// Forwards unchanged, so any change to TraderHelpUtil's parsing applies here too.
		return TraderHelpUtil.getInt(net_total, defaultValue, radix);
	}

	/** bit bytes from offset, low byte first (sign-extended when fewer than 4). */
	public static int byteArrayToInt(byte[] bytes, int offset, int bit) {
		// Forwards unchanged to TraderHelpUtil.
		return TraderHelpUtil.byteArrayToInt(bytes, offset, bit);
	}
}
