package com.fennoto.a.mapper;

/** One trade of the TH table or of a pushed fill. */
final class OrderRecord2 extends ErrorDetail {
	private static final long serialVersionUID = 1L;

	public String orderId; // OID
	public String accountId; // AID
	public String tradeDate; // DT
	public String tradeTime; // TM
	public String updateDate; // UD
	public String updateTime; // UT
	public String itemCode; // SC
	public String itemName;
	public String orderSide; // OS
	/**
	 * OP and FQ are the keys OrderRecord reads as order price and filled quantity.
	 */
	public String tradePrice; // OP
	public String tradeQty; // FQ
	public String orderStatus; // ORDERSTATUS
}
