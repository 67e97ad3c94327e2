package com.fennoto.a.protocol;

import java.io.Serializable;

/** One trade of the TH table or the TH record answering an order request, under the names Connection reads. */
public final class OrderStatus extends BaseResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The same keys as mapper.OrderRecord2, under Connection's names.
	 */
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
	 * OP and FQ are read as the trade's price and quantity here.
	 */
	public String tradePrice; // OP
	public String tradeQty; // FQ
	public String orderStatus; // ORDERSTATUS
}
