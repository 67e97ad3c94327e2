/*
 * Keeps every holding field as received text, numbers included; getQuantity returns the raw string
 * unparsed, so callers parse it and allow for null.
 */
package com.fennoto.message;

/** 一条持仓 (StockHoldings2.do SINF-L). */
public final class HoldingItem {
	public String itemCode;
	public String itemName;
	public String msqt;
	public String ohqo;
	public String avgPrice;
	public String tttq;
	public String marketValue;
	public String currency;
	public String dira;
	public String diva;
	public String price;

	/** 持仓数量: the quantity held (MSQT). */
	public String getQuantity() {
		return msqt;
	}
}
