package com.fennoto.a.mapper;

import java.util.ArrayList;
import java.util.List;

/** The TH table: trades. */
public final class OrderHistory extends QueryResponse {
	private static final long serialVersionUID = 1L;

	/**
	 * Filled from the TH table reply; pushed fills go into orders below.
	 */
	public List<OrderRecord2> trades = new ArrayList<OrderRecord2>();
	/** The trades pushed after login (TH records), newest first, and their list's status ("1" filled). */
	public List<OrderRecord2> orders = new ArrayList<OrderRecord2>();
	public String status;
}
