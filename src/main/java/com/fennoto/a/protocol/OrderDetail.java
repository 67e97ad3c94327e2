package com.fennoto.a.protocol;

import java.io.Serializable;

/** One order of the TO table or the TO record answering an order request, under the names Connection reads. */
public final class OrderDetail extends BaseResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The same keys as mapper.OrderRecord, under Connection's names; values are unparsed text.
	 */
	public String orderId; // OID
	public String accountId; // AID
	/**
	 * HKE is stored here under the exchangeOrderId name.
	 */
	public String exchangeOrderId; // HKE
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
	/**
	 * HT is the price type.
	 */
	public String orderPriceType; // HT
}
