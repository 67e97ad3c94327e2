/*
 * Stock detail row; symbol is package-visible while name, currency, unit and amount are public
 * strings.
 */
package com.fennoto.response;

import java.io.Serializable;

final class StockDetail2 extends MessageBase implements Serializable {
	private static final long serialVersionUID = 1L;
	
	String symbol;
	public String name;
	public String currency;
	public String unit;
	public String amount;
}
