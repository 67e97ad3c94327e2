package com.fennoto.trade2;

import java.util.ArrayList;
import java.util.List;

/** Past trades, with the reply's result code. */
final class TradeList extends ErrorInfo {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so a reply without trades still yields an iterable list.
	 */
	public List<Trade2> trades = new ArrayList<Trade2>();
}
