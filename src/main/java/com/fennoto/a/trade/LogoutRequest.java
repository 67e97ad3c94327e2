package com.fennoto.a.trade;

/** 登出: the reply is true or false. */
final class LogoutRequest extends TradeResultBase {
	LogoutRequest(String sessionKey, String deviceInfo) {
		// Session key and device only.
		super("Logout", "SessionKey", sessionKey, "DeviceInfo", deviceInfo);
	}
}
