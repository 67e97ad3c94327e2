/*
 * Holds the order records of one result in a list that starts empty, so it is never null after
 * construction.
 */
package com.fennoto.a.trade;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class OrderList extends ResultBase implements Serializable {
	private static final long serialVersionUID = 1L;

	public List<OrderInfo> orders;

	OrderList() {
		super();
		this.orders = new ArrayList<OrderInfo>();
	}
}
