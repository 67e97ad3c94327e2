/*
 * An ApiResult that adds one string field, orderId, to the base result.
 */
package com.fennoto.trade.xml2;

import com.fennoto.core.ApiResult;

public class OrderActionResult extends ApiResult {
	private static final long serialVersionUID = 1L;
	public String orderId;
}
