/*
 * Response wrapper that holds MarketQuote items in a mutable ArrayList, empty at the start.
 */
package com.fennoto.a.message;

import java.util.ArrayList;
import java.util.List;

final class ItemListResponse extends ResponseBase {
	private static final long serialVersionUID = 1L;
	public List<MarketQuote> items = new ArrayList<MarketQuote>();
}
