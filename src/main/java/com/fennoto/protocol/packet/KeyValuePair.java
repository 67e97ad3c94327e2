/*
 * An ApiResult holding a single String field, maxBuy, which is null until set.
 */
package com.fennoto.protocol.packet;

import com.fennoto.core.ApiResult;

final class KeyValuePair extends ApiResult {
	private static final long serialVersionUID = 1L;
	
	public String maxBuy;
}
