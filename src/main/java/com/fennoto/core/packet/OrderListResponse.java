/*
 * Carries the order rows ResponseParser reads from "TO"; the list stays empty unless the result is
 * "1".
 */
package com.fennoto.core.packet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class OrderListResponse extends ResultResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<OrderItem> orders = new ArrayList<OrderItem>();
}
