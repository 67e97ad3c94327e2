/*
 * An ApiResult carrying one String field, orderId, which is unset by default.
 */
package com.fennoto.protocol.packet;

import com.fennoto.core.ApiResult;

final class SingleValue extends ApiResult {
	private static final long serialVersionUID = 1L;
	
	public String orderId;
}
