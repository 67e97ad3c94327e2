/*
 * Abstract parent shared by this package's list responses; it adds only a serialVersionUID to
 * ApiResult.
 */
package com.fennoto.a.message;

import com.fennoto.core.ApiResult;

abstract class ResponseBase extends ApiResult {
	private static final long serialVersionUID = 1L;
}
