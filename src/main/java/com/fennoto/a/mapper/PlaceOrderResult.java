package com.fennoto.a.mapper;

/** Outcome of an order or password request. */
final class PlaceOrderResult extends ErrorDetail {
	/**
	 * Carries only ErrorDetail's code and text.
	 */
	private static final long serialVersionUID = 1L;
}
