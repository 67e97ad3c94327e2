package com.fennoto.trade.xml3;

import com.fennoto.core.ApiResult;

/** Outcome of an order request (place, modify, cancel): code "1" accepted, else an error code. */
final class OrderResult extends ApiResult {
	/**
	 * Carries no fields; acceptance is read from the inherited result code.
	 */
	private static final long serialVersionUID = 1L;
}
