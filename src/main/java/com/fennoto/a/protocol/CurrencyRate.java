/*
 * One currency rate whose fields each default to their own key text, such as "CCY", until
 * overwritten.
 */
package com.fennoto.a.protocol;

public final class CurrencyRate extends BaseResponse {

	private static final long serialVersionUID = 1L;

	public String currency = "CCY";
	public String rate = "RATE";
	public String bidRate = "BIDRATE";
	public String askRate = "ASKRATE";
	public String baseCurrency = "BASECCY";
}
