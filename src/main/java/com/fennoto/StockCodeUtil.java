package com.fennoto;

/**
 * China stock codes as the FMX order panels type them; the padding is DataUtils.padCode's.
 */
public final class StockCodeUtil {
	/**
	 * All padding rules live in DataUtils.padCode.
	 */
	public static String formatCnCode(String code) {
		return DataUtils.padCode(code);
	}
}
