/*
 * An ApiResult that adds one string field, maxBuy, to the base result.
 */
package com.fennoto.trade.xml;

import com.fennoto.core.ApiResult;

public class OrderRefResult extends ApiResult {
	private static final long serialVersionUID = 1L;
	public String maxBuy;
}
