/*
 * Groups string constants for quantity choices (ALL, ONE_THREE, ONE_TOWTH, ONE_HAND, ONE_FORTH)
 * with instance fields for a key and a name. The constructor is private.
 */
package com.velverio.iqdii.trade;

class TradeMainActivity$SL {
	public static final String ALL = "alll";
	public static final String ONE_THREE = "1/3";
	public static final String ONE_TOWTH = "1/2";
	public static final String ONE_HAND = "1";
	public static final String ONE_FORTH = "1/4";
	private String slKey;
	private String slName;
	final TradeMainActivity activity;

	private TradeMainActivity$SL(TradeMainActivity activity) {
		this.activity = activity;
	}
}
