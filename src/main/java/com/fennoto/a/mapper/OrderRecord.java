package com.fennoto.a.mapper;

/** One order of the TO table or the TO record answering an order request. */
final class OrderRecord extends ErrorDetail {
	private static final long serialVersionUID = 1L;

	/**
	 * Every field holds the record's text unparsed; each trailing comment names the key it is read
	 * from.
	 */
	public String orderId; // OID
	public String accountId; // AID
	public String hke; // HKE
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
	/**
	 * OSQ is read as sent, not worked out from OQ and FQ.
	 */
	public String outstandingQuantity; // OSQ
	public String orderStatus; // OSS
	/**
	 * HT carries the price type, though the key and the field are named differently.
	 */
	public String orderPriceType; // HT
}
