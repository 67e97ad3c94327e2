package com.fennoto.a.trade;

/** 报价: the first record is read. */
final class QuoteRequest extends TradeResultBase {
	QuoteRequest(String sessionKey, String userId, String stockCode) {
		// No AccountNo: the quote is not tied to an account.
		super("GetQuote", "SessionKey", sessionKey, "UserID", userId, "StockCode", stockCode);
	}
}
