package com.fennoto.a.mapper;

/** Base of the order and trade lists of an RTH query. */
class QueryResponse extends ErrorDetail {
	/**
	 * Carries only ErrorDetail's code and text.
	 */
	private static final long serialVersionUID = 1L;
}
