package com.fennoto.trade2;

/** Outcome of an order request: code "1" accepted, else an error code. */
final class OrderResult extends ErrorInfo {
	/**
	 * No fields of its own: acceptance is told by the inherited code alone.
	 */
	private static final long serialVersionUID = 1L;

}
