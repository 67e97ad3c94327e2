/*
 * Request carrying a title and a code on top of ApiResult's fields.
 */
package com.fennoto.a.message;

import com.fennoto.core.ApiResult;

public final class QuoteRequest extends ApiResult {
	private static final long serialVersionUID = 1L;
	
	public String title;
	public String code;
}
