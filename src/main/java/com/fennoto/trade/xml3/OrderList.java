package com.fennoto.trade.xml3;

import com.fennoto.core.ApiResult;

import java.util.ArrayList;
import java.util.List;

/** A list of OrderInfo held by the client, with its result code. */
final class OrderList extends ApiResult {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty rather than null when the list is constructed.
	 */
	public List<OrderInfo> items = new ArrayList<OrderInfo>();
}
