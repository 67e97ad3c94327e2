/*
 * One trade row: order id, stock code and name, side, filled date and time, price and quantity,
 * all strings.
 */
package com.fennoto.trade.xml2;

public class TradeItem implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	public String filledDate;
	public String filledTime;
	public String itemName;
	public String orderId;
	public String orderSide;
	public String stockCode;
	public String tradePrice;
	public String tradeQty;
}
