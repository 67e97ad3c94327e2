/*
 * Carries the rates parsed from "CCYRATE"; the list stays empty unless the result is "1".
 */
package com.fennoto.core.packet;

import java.util.ArrayList;
import java.util.List;

class CurrencyRateResponse extends ResultResponse {
	
	private static final long serialVersionUID = 1L;

	public List<CurrencyRate> rates = new ArrayList<CurrencyRate>();
}
