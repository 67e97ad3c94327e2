package com.fennoto.a.trade;

/** 撤单: the reply is 0, or a negative error code. */
final class CancelOrderRequest extends TradeResultBase {
	CancelOrderRequest(String sessionKey, String userId, String account, String orderNo, String deviceInfo) {
		// DeleteRequest is the shorter form and sends no UserID or DeviceInfo.
		super("CancelOrder", "SessionKey", sessionKey, "UserID", userId, "AccountNo", account, "OrderNo", orderNo, "DeviceInfo", deviceInfo);
	}
}
