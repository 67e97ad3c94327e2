package com.fennoto.trade2;

import java.io.Serializable;

/** One stock movement of the SM table. */
final class StatementEntry implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Three dates per movement, all kept as strings in the record's format.
	 */
	public String date;
	public String tradeDate;
	public String valueDate;
	public String itemCode;
	public String quantity;
}
