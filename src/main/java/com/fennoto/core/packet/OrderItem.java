package com.fennoto.core.packet;

import java.io.Serializable;

/** One order of the TO table or the TO record answering an order request. */
final class OrderItem extends ResultResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Fields keep the raw text of the tags in their comments; itemName has no tag of its own.
	 */
	public String orderId; // OID
	public String accountId; // AID
	public String exchangeCode; // HKE
	public String orderDate; // DT
	public String orderTime; // TM
	public String updateDate; // UD
	public String updateTime; // UT
	public String itemCode; // SC
	public String itemName;
	public String orderSide; // OS
	public String orderPrice; // OP
	public String orderQty; // OQ
	public String filledQty; // FQ
	public String outstandingQuantity; // OSQ
	public String orderStatus; // OSS
	public String orderPricetype; // HT
}
