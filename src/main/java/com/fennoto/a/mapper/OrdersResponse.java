/*
 * Holds the TO table's orders; it inherits the result fields through QueryResponse.
 */
package com.fennoto.a.mapper;

import java.util.ArrayList;
import java.util.List;

/** The TO table: orders. */
final class OrdersResponse extends QueryResponse {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty rather than null.
	 */
	public List<OrderRecord> orders = new ArrayList<OrderRecord>();
}
