package com.fennoto.model2;

import java.io.Serializable;

/** One order of a TO table. */
final class OrderEntry implements Serializable {
	private static final long serialVersionUID = 1L;

	public String orderId; // OID
	public String orderType; // OT
	public String orderDate; // DT
	public String orderTime; // TM
	public String stockCode; // SC
	/**
	 * itemName has no TO key, unlike the fields around it.
	 */
	public String itemName;
	public String side; // OS
	public String price; // OP
	public String highPrice; // HP
	public String lowPrice; // LP
	/**
	 * Prices, quantities and goodTillDate all stay unparsed text.
	 */
	public String quantity; // OQ
	public String filledQty; // FQ
	public String goodTillDate; // GTD
	public String status; // OSS
	public String executedPrice; // EP
}
