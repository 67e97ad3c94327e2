/*
 * One holding row: stock code and name, cost and current price, market value, profit and ratio,
 * quantities held, on hold and usable, plus buy and sell amounts, all strings.
 */
package com.fennoto.trade.xml;

public class HoldingItem implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	public String correctAmount;
	public String costPrice;
	public String itemName;
	public String marketValue;
	public String posStr;
	public String price;
	public String profit;
	public String profitRatio;
	public String qty;
	public String qtyOnhold;
	public String qtyUse;
	public String realBuyAmount;
	public String realSellAmount;
	public String stockCode;
	public String sumBuyAmount;
	public String sumSellAmount;
}
