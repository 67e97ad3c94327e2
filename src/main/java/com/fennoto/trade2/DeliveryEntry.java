/*
 * Holds one position-detail row as plain strings; nothing parses or checks the values, so callers
 * convert quantities and prices themselves.
 */
package com.fennoto.trade2;

import java.io.Serializable;

/** One position detail of an LDI record. */
final class DeliveryEntry implements Serializable {
	private static final long serialVersionUID = 1L;

	public String orderId;
	public String accountId;
	public String date;
	public String time;
	public String itemCode;
	public String orderSide;
	public String orderPrice;
	public String orderQty;
	public String filledQty;
	public String outstandingQty;
	public String quotedPrice;
	public String handlingType;
	public String status;
}
