package com.fennoto.a.trade;

/** 是否已登录: the reply is true or false. */
final class SessionCheckRequest extends TradeResultBase {
	SessionCheckRequest(String sessionKey, String deviceInfo) {
		super("IsLogin", "SessionKey", sessionKey, "DeviceInfo", deviceInfo);
	}
}
