/*
 * Response holding rates in a list that starts empty on construction.
 */
package com.fennoto.a.protocol;

import java.util.ArrayList;
import java.util.List;

public class CurrencyRateResponse extends AbstractResponse {
	private static final long serialVersionUID = 1L;
	public List<CurrencyRate> rates = new ArrayList<CurrencyRate>();
}
