package com.velverio.iqdii.util;

import com.velverio.iqdii.constant.TraderHelpUtil;

/**
 * Number helpers of the trading code; the work is TraderHelpUtil's, this hands on to it.
 */
public class TradeNumberUtil {

	public static int byteArrayToInt(byte[] bytes, int offset, int bit) {
		return TraderHelpUtil.byteArrayToInt(bytes, offset, bit);
	}

	public static int getInt(String net_total, int defaultValue, int radix) {
		return TraderHelpUtil.getInt(net_total, defaultValue, radix);
	}
}
