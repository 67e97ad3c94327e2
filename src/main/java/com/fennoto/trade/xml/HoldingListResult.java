/*
 * An ApiResult carrying HoldingItem rows; the items list starts empty rather than null.
 */
package com.fennoto.trade.xml;

import java.util.ArrayList;

import com.fennoto.core.ApiResult;

public class HoldingListResult extends ApiResult {
	private static final long serialVersionUID = 1L;
	public ArrayList<HoldingItem> items = new ArrayList<HoldingItem>();
}
