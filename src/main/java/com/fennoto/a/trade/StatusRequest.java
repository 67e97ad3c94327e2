package com.fennoto.a.trade;

/** 委托状态: the reply is the status code. */
final class StatusRequest extends TradeResultBase {
	StatusRequest(String sessionKey, String account, String orderNo) {
		// No UserID, unlike most other requests.
		super("GetOrderStatus", "SessionKey", sessionKey, "AccountNo", account, "OrderNo", orderNo);
	}
}
