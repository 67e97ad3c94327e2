package com.fennoto.a.trade;

/** 登录: the reply is the session key, empty when refused. */
final class LoginRequest extends TradeResultBase {
	LoginRequest(String account, String password, String hardwareInfo, String clientVersion) {
		// getAccount and getPassword read fields 0 and 1, so UserID and Password must stay first
		// here, in this order.
		super("Login", "UserID", account, "Password", password, "DeviceInfo", hardwareInfo, "ClientVersion", clientVersion);
	}

	String getAccount() {
		return getFields().get(0).getValue();
	}

	String getPassword() {
		return getFields().get(1).getValue();
	}
}
