package com.fennoto.a.trade;

/** 撤单 (short form): the reply is 0, or a negative error code. */
final class DeleteRequest extends TradeResultBase {
	DeleteRequest(String sessionKey, String account, String orderNo) {
		// No UserID and no DeviceInfo, unlike CancelOrder.
		super("DeleteOrder", "SessionKey", sessionKey, "AccountNo", account, "OrderNo", orderNo);
	}
}
