package com.fennoto.a.mapper;

import java.util.ArrayList;
import java.util.List;

/** The CB records: cash per currency. */
public final class BalanceResponse extends ErrorDetail {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty; holds one entry per currency.
	 */
	public List<CurrencyBalance> currencies = new ArrayList<CurrencyBalance>();
}
