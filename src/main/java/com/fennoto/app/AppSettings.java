package com.fennoto.app;

/**
 * Settings of the SOAP trading client (a/trade). brokerId picks the message table of
 * a/trade.ErrorMessages: 0 and 1 read the simplified-Chinese texts, other values the traditional.
 */
public final class AppSettings {
	/**
	 * 0 by default, which reads the simplified-Chinese texts.
	 */
	public static int brokerId = 0;
}
