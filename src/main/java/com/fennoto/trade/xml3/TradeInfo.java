package com.fennoto.trade.xml3;

import java.io.Serializable;

/** One trade of a TH / CMSS_TT / CMSS_HT record. */
final class TradeInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Values stay as the record's strings. Each trailing tag is the key of that field.
	 */
	public String orderId; // OID
	public String accountId; // AID
	public String tradeDate; // DT
	public String tradeTime; // TM
	public String stockCode; // SC
	public String orderSide; // OS
	public String tradePrice; // OP
	public String tradeQty; // FQ
	public String marketCode; // EC
}
