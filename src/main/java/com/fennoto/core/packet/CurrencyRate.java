/*
 * One exchange rate row whose fields start as their own key names; ResponseParser overwrites each
 * one, so a key missing from a row leaves null, not the default.
 */
package com.fennoto.core.packet;

final class CurrencyRate extends ResponseBase {

	private static final long serialVersionUID = 1L;
	
	public String ccy = "CCY";
	public String rate = "RATE";
	public String bidRate = "BIDRATE";
	public String askRate = "ASKRATE";
	public String baseCcy = "BASECCY";
}
