/*
 * Serializable text record of one order: its date, time, price and quantity beside filled price
 * and quantity, with stock, side, status and trade type.
 */
package com.fennoto.protocol.packet;

public class OrderItem implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	public String filledPrice;
	public String filledQty;
	public String orderDate;
	public String orderId;
	public String orderPrice;
	public String orderQty;
	public String orderSide;
	public String orderStatus;
	public String orderTime;
	public String posStr;
	public String seatNo;
	public String stockCode;
	public String stockName;
	public String tradeType;
}
