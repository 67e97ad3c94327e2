/*
 * Builds the GetAccountList call, which carries only the session key.
 */
package com.fennoto.a.trade;

/** 账户列表: AccountUser records. */
final class AccountsRequest extends TradeResultBase {
	AccountsRequest(String sessionKey) {
		super("GetAccountList", "SessionKey", sessionKey);
	}
}
