package com.fennoto.a.trade;

/** 改单: the reply is 0, or a negative error code. */
final class ModifyOrderRequest extends TradeResultBase {
	ModifyOrderRequest(String sessionKey, String userId, String account, String orderNo, String price, String quantity, String deviceInfo) {
		// Price and quantity go as text, unchecked here.
		super("ModifyOrder", "SessionKey", sessionKey, "UserID", userId, "AccountNo", account, "OrderNo", orderNo, "Price", price, "Quantity", quantity, "DeviceInfo", deviceInfo);
	}
}
