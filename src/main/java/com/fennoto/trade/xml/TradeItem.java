/*
 * One trade row: order id, stock code and name, side, trade date and time, price and quantity, all
 * strings.
 */
package com.fennoto.trade.xml;

public class TradeItem implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	public String itemName;
	public String orderId;
	public String orderSide;
	public String stockCode;
	public String tradeDate;
	public String tradePrice;
	public String tradeQty;
	public String tradeTime;
}
