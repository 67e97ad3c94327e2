/*
 * Reply carrying a single value, maxBuy, as an unparsed string.
 */
package com.fennoto.trade3;

import com.fennoto.core.ApiResult;

public class OrderReferenceResult extends ApiResult {
	private static final long serialVersionUID = 1L;
	public String maxBuy;
}
