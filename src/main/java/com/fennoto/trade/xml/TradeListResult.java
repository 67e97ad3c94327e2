/*
 * An ApiResult carrying TradeItem rows; the items list starts empty rather than null.
 */
package com.fennoto.trade.xml;

import java.util.ArrayList;

import com.fennoto.core.ApiResult;

public class TradeListResult extends ApiResult {
	private static final long serialVersionUID = 1L;
	public ArrayList<TradeItem> items = new ArrayList<TradeItem>();
}
