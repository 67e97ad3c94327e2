/*
 * Serializable text record of one fill: stock, side, order id and the trade's date, time, price
 * and quantity.
 */
package com.fennoto.protocol.packet;

public class TradeItem implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	public String orderId;
	public String orderSide;
	public String stockCode;
	public String stockName;
	public String tradeDate;
	public String tradePrice;
	public String tradeQty;
	public String tradeTime;
}
