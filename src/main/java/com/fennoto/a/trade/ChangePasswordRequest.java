package com.fennoto.a.trade;

/** 修改登录密码: the reply is 0, or a negative error code. */
final class ChangePasswordRequest extends TradeResultBase {
	ChangePasswordRequest(String sessionKey, String userId, String oldPassword, String newPassword) {
		// The old password is sent alongside the new one.
		super("ChangePassword", "SessionKey", sessionKey, "UserID", userId, "OldPassword", oldPassword, "NewPassword", newPassword);
	}
}
