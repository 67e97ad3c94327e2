package com.fennoto.a.protocol;

import java.io.Serializable;

/** One order of the TO table or the TO record answering an order request. */
public final class OrderDetail extends BaseResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	public String orderId; // OID
	public String accountId; // AID
	public String exchangeOrderId; // HKE
	public String date; // DT
	public String time; // TM
	public String updateDate; // UD
	public String updateTime; // UT
	public String stockCode; // SC
	public String orderSide; // OS
	public String orderPrice; // OP
	public String orderQuantity; // OQ
	public String filledQuantity; // FQ
	public String outstandingQuantity; // OSQ
	public String orderStatus; // OSS
	public String orderType; // HT
}
