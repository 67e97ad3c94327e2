package com.fennoto.a.protocol;

import java.io.Serializable;

/** One trade of the TH table or the TH record answering an order request. */
public final class OrderStatus extends BaseResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	public String orderId; // OID
	public String accountId; // AID
	public String date; // DT
	public String time; // TM
	public String updateDate; // UD
	public String updateTime; // UT
	public String stockCode; // SC
	public String orderSide; // OS
	public String orderPrice; // OP, the trade price
	public String filledQuantity; // FQ, the trade quantity
	public String orderStatus; // ORDERSTATUS
}
