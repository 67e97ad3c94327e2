package com.fennoto.trade;

import java.io.Serializable;

/** One order of an LOI record. */
final class OrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * These are strings keyed by the LOI record codes noted at each field; none are parsed here.
	 */
	public String orderId; // OID
	public String accountId; // AID
	public String date; // DT
	public String time; // TM
	public String itemCode; // SC
	public String itemName;
	public String priceType; // HKE
	public String orderType; // OT
	public String side; // OS
	public String price; // OP
	public String filledQty; // FQ
	public String holdType; // HT
	public String remainingQty; // OSQ
	public String orderQty; // OQ
	public String status; // OSS
	public String avgPrice; // AV
}
