package com.fennoto.a.trade;

/** 下单: the reply is the order number, or a negative error code. */
final class PlaceOrderRequest extends TradeResultBase {
	PlaceOrderRequest(String sessionKey, String userId, String account, String stockCode, String orderType, String price, String quantity, String buySell, String duration, String deviceInfo) {
		// Ten name, value pairs. Price, quantity, side and duration go as text, unchecked here.
		super("PlaceOrder", "SessionKey", sessionKey, "UserID", userId, "AccountNo", account, "StockCode", stockCode, "OrderType", orderType, "Price", price, "Quantity", quantity, "BuySell", buySell, "Duration", duration, "DeviceInfo", deviceInfo);
	}
}
