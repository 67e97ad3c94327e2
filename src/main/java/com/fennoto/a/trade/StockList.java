package com.fennoto.a.trade;

import java.util.ArrayList;
import java.util.List;

/**
 * A ResultBase that holds an already-created, empty list of stocks.
 */
final class StockList extends ResultBase {
	private static final long serialVersionUID = 1L;

	public List<Stock2> stocks;

	StockList() {
		super();
		this.stocks = new ArrayList<Stock2>();
	}
}
