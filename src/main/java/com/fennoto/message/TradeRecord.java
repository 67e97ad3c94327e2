/*
 * Shares OrderDetail's order fields but puts trade date, time and price where that class has order
 * date, time and price, and adds avgPrice and tttq; every value stays unparsed text.
 */
package com.fennoto.message;

/** 一笔成交: a completely filled order of OrderFilter.do, with the holding's cost fields. */
public final class TradeRecord {
	public String orderId;
	public String itemCode;
	public String itemName;
	public String orderSide;
	public String currency;
	public String orderType;
	public String orrm;
	public String totalQty;
	public String filledQty;
	public String openQty;
	public String orderQty;
	public String orderStatus;
	public String chtp;
	public String allOrNothingFlag;
	public String cdty;
	public String mtssOrderId;
	public String tpri;
	public String accountId;
	public String tradeDate;
	public String tradeTime;
	public String tradePrice;
	public String avgPrice;
	public String tttq;
}
