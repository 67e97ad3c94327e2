package com.fennoto.trade.xml3;

import java.io.Serializable;

/** One account of the CMSS_ACCOUNT_INFO table. */
final class AccountInfo2 implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * These are strings keyed by the CMSS_ACCOUNT_INFO codes in the trailing comments; nothing is
	 * parsed.
	 */
	public String accountId; // ID
	public String currency; // MT
	public String accountName; // AN
	public String availableAmount; // TCA
	public String buyingPower; // CPR
	public String stockValue; // GST
	public String appreciation; // GET
	public String initialDeposit; // ST
}
