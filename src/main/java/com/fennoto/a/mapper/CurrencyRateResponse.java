/*
 * Holds the CCYRATE table's exchange rates with the reply's result code and error text.
 */
package com.fennoto.a.mapper;

import com.fennoto.a.protocol.CurrencyRate;
import java.util.ArrayList;
import java.util.List;

/** The CCYRATE table: exchange rates. */
final class CurrencyRateResponse extends ErrorDetail {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so a reply with no rates leaves an empty list.
	 */
	public List<CurrencyRate> rates = new ArrayList<CurrencyRate>();
}
