/*
 * One executed trade kept as strings (order, account, item, side, price, quantity, date, time); no
 * field is parsed or validated.
 */
package com.fennoto.trade2;

import java.io.Serializable;

/** One trade of a THI record. */
final class Trade2 implements Serializable {
	private static final long serialVersionUID = 1L;

	public String orderId;
	public String accountId;
	public String itemCode;
	public String itemName;
	public String orderSide;
	public String tradePrice;
	public String tradeQty;
	public String tradeDate;
	public String tradeTime;
}
