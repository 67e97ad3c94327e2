package com.velverio.iqdii.constant;

/**
 * Message codes shared by the trade screens' handlers.
 */
public class ConstBusinessCode {
	/** The trade session is over: the holdings screen goes back to the main tab. */
	public static final int MSG_CANCEL_ACCOUNTS = 1001;
}
