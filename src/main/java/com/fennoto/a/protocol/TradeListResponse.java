/*
 * Response holding OrderStatus entries as trades, in a list that starts empty on construction.
 */
package com.fennoto.a.protocol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// trade list
public class TradeListResponse extends AbstractResponse implements
Serializable {

	private static final long serialVersionUID = 1L;
	public List<OrderStatus> trades = new ArrayList<OrderStatus>();
}
