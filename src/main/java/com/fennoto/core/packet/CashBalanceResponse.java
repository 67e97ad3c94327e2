/*
 * Holds the per-currency balance rows that ResponseParser fills from the "CB" list when the result
 * is "1".
 */
package com.fennoto.core.packet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CashBalanceResponse extends ResultResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public List<CurrencyBalance> cashBalances = new ArrayList<CurrencyBalance>();
}
