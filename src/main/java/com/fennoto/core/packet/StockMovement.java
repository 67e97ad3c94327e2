/*
 * One stock movement row; every value stays a raw string from an "SM" entry.
 */
package com.fennoto.core.packet;

import java.io.Serializable;

final class StockMovement implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public String date;
	public String tradeDate;
	public String valueDate;
	public String stockCode;
	public String quantity;
}
