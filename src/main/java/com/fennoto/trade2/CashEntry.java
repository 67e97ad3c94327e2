package com.fennoto.trade2;

import java.io.Serializable;

/** One cash movement of the CM table. */
final class CashEntry implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Dates and amount stay strings, in whatever format the table carries.
	 */
	public String date;
	public String tradeDate;
	public String valueDate;
	public String amount;
}
