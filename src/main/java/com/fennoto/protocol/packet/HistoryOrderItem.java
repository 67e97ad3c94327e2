/*
 * Serializable text record of one past order, pairing ordered price and quantity with filled price
 * and quantity, plus stock, side and status.
 */
package com.fennoto.protocol.packet;

public class HistoryOrderItem implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	public String currTime;
	public String filledPrice;
	public String filledQty;
	public String logStatus;
	public String orderId;
	public String orderPrice;
	public String orderQty;
	public String orderSide;
	public String seatNo;
	public String stockCode;
	public String tradeType;
}
