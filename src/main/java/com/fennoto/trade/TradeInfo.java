package com.fennoto.trade;

import java.io.Serializable;

/** One trade of a THI record. */
final class TradeInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String orderId; // OID
	public String accountId; // AID
	public String date; // DT
	public String time; // TM
	public String itemCode; // SC
	public String side; // OS
	/**
	 * The filled quantity from the FQ key, not the ordered quantity.
	 */
	public String qty; // FQ
	public String price; // OP
}
