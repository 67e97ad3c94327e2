package com.fennoto.a.trade;

/** 修改交易密码: the reply is 0, or a negative error code. */
final class ChangeTradePasswordRequest extends TradeResultBase {
	ChangeTradePasswordRequest(String sessionKey, String userId, String oldPassword, String newPassword) {
		// Same fields as ChangePassword, but a different verb.
		super("ChangeTradePassword", "SessionKey", sessionKey, "UserID", userId, "OldPassword", oldPassword, "NewPassword", newPassword);
	}
}
