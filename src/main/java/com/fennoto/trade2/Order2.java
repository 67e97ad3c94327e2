/*
 * One order row kept entirely as strings, from ids and timestamps through side, price, ordered,
 * filled and outstanding quantities and status; callers must parse values before doing arithmetic.
 */
package com.fennoto.trade2;

import java.io.Serializable;

/** One order of an LOI record. */
final class Order2 implements Serializable {
	private static final long serialVersionUID = 1L;

	public String orderId;
	public String accountId;
	public String orderDate;
	public String orderTime;
	public String itemCode;
	public String itemName;
	public String orderType;
	public String priceType;
	public String orderSide;
	public String orderPrice;
	public String orderQty;
	public String filledQty;
	public String outstandingQty;
	public String averagePrice;
	public String handlingType;
	public String status;
}
