/*
 * Flat record of one order with every field kept as the server's text, quantities and prices
 * included; callers parse the numbers themselves and must allow for null in any field.
 */
package com.fennoto.message;

/** 委单详细信息 (OrderFilter.do OINF-L). */
public final class OrderDetail {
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
	public String orderDate;
	public String orderTime;
	public String orderPrice;
	public String rres;
}
