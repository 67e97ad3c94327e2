/*
 * One cash movement row, with every value kept as the raw string taken from a "CM" entry.
 */
package com.fennoto.core.packet;

import java.io.Serializable;

final class CashMovement implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public String date;
	public String tradeDate;
	public String valueDate;
	public String currencyCode;
	public String amount;
}
