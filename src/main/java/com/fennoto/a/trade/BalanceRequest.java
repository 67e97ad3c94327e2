/*
 * Builds the GetUserBalance call for a given user and account.
 */
package com.fennoto.a.trade;

/** 资金: UserBalance records. */
final class BalanceRequest extends TradeResultBase {
	BalanceRequest(String sessionKey, String userId, String account) {
		// The super arguments are the call name followed by name and value pairs.
		super("GetUserBalance", "SessionKey", sessionKey, "UserID", userId, "AccountNo", account);
	}
}
