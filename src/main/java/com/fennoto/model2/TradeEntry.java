package com.fennoto.model2;

import java.io.Serializable;

/** One trade of a TH table. */
final class TradeEntry implements Serializable {
	private static final long serialVersionUID = 1L;

	public String orderId; // OID
	public String tradeDate; // DT
	public String tradeTime; // TM
	public String stockCode; // SC
	/**
	 * itemName and tradePrice have no TH key noted, unlike the rest.
	 */
	public String itemName;
	public String side; // OS
	public String tradePrice;
	public String filledQty; // FQ
	public String turnover; // TO
}
