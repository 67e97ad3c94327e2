/*
 * Builds the GetOrderList call for a given user and account.
 */
package com.fennoto.a.trade;

/** 委托: OrderInfo records. */
final class OrdersRequest extends TradeResultBase {
	OrdersRequest(String sessionKey, String userId, String account) {
		super("GetOrderList", "SessionKey", sessionKey, "UserID", userId, "AccountNo", account);
	}
}
