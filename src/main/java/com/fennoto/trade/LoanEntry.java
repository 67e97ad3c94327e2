package com.fennoto.trade;

import java.io.Serializable;

/** One position detail of an LDI record. */
final class LoanEntry implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Every field is a string, with its LDI record key in the trailing comment.
	 */
	public String accountId; // AID
	public String date; // DT
	public String filledQty; // FQ
	public String holdType; // HT
	public String orderId; // OID
	public String price; // OP
	public String qty; // OQ
	public String side; // OS
	public String status; // OSS
	public String remainingQty; // OSQ
	public String itemCode; // SC
	public String time; // TM
	public String quoteSp; // QSP
}
