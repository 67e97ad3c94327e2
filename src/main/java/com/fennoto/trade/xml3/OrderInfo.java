package com.fennoto.trade.xml3;

import java.io.Serializable;

/** One order of a TO / CMSS_TO / CMSS_HO record. */
final class OrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The same fields serve TO, CMSS_TO and CMSS_HO records; each comment names the record key.
	 */
	public String orderId; // OID
	public String accountId; // AID
	public String orderDate; // DT
	public String orderTime; // TM
	public String stockCode; // SC
	public String marketCode; // EC
	public String orderType; // OT
	public String orderSide; // OS
	public String orderPrice; // OP
	public String priceType; // OTP
	public String filledQty; // FQ
	public String outstandingQty; // OSQ
	public String orderQty; // OQ
	public String orderStatus; // OSS
	public String historyType; // HT
}
