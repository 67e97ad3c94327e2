package com.fennoto.model2;

import com.fennoto.core.ApiResult;

import java.util.ArrayList;
import java.util.List;

/** Trades, with the reply's error (errorCode, null when there is none). */
final class TradeList extends ApiResult {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, so an unfilled result iterates as no trades.
	 */
	public List<TradeEntry> items = new ArrayList<TradeEntry>();
}
