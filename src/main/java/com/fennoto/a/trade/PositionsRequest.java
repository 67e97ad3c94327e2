/*
 * Builds the GetStockPosition call for a given user and account.
 */
package com.fennoto.a.trade;

/** 持仓: Stock records. */
final class PositionsRequest extends TradeResultBase {
	PositionsRequest(String sessionKey, String userId, String account) {
		super("GetStockPosition", "SessionKey", sessionKey, "UserID", userId, "AccountNo", account);
	}
}
