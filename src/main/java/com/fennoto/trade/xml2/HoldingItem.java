/*
 * One holding row: item code and name, cost and current price, market value, profitLoss and ratio,
 * quantities available, on hold and usable, plus buy and sell amounts, all strings.
 */
package com.fennoto.trade.xml2;

public class HoldingItem implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	public String correctAmount;
	public String costPrice;
	public String currentPrice;
	public String itemCode;
	public String itemName;
	public String marketValue;
	public String posStr;
	public String profitLoss;
	public String profitRatio;
	public String qtyAvailable;
	public String qtyOnHold;
	public String qtyUse;
	public String realBuyAmount;
	public String realSellAmount;
	public String sumBuyAmount;
	public String sumSellAmount;
}
