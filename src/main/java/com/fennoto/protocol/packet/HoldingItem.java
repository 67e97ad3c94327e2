/*
 * Serializable text record of one stock holding: its quantities, cost and current price, market
 * value, profit figures and summed buy and sell amounts, all kept as strings.
 */
package com.fennoto.protocol.packet;

public class HoldingItem implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	public String correctAmount;
	public String costPrice;
	public String marketValue;
	public String posStr;
	public String price;
	public String profit;
	public String profitRate;
	public String qty;
	public String qtyOnHold;
	public String qtyUse;
	public String realBuyAmount;
	public String realSellAmount;
	public String stockCode;
	public String stockName;
	public String sumBuyAmount;
	public String sumSellAmount;
}
