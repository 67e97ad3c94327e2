package com.fennoto.trade2;

import java.util.ArrayList;
import java.util.List;

/** Today's or past orders, with the reply's result code. */
final class OrderBook extends ErrorInfo {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so a day without orders still gives an iterable list.
	 */
	public List<Order2> orders = new ArrayList<Order2>();
}
