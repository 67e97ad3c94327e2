/*
 * An abstract ApiResult subclass that adds nothing; each list result type shown here extends it.
 */
package com.fennoto.protocol.packet;

import com.fennoto.core.ApiResult;

abstract class ResultBase extends ApiResult {
	private static final long serialVersionUID = 1L;
}
