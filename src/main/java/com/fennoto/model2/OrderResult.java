package com.fennoto.model2;

import com.fennoto.core.ApiResult;

/** Outcome of an order request. */
final class OrderResult extends ApiResult {
	/**
	 * Carries only what ApiResult holds; no order id is kept.
	 */
	private static final long serialVersionUID = 1L;
}
