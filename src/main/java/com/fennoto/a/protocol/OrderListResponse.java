/*
 * Response holding OrderDetail entries in a list that starts empty on construction.
 */
package com.fennoto.a.protocol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderListResponse extends AbstractResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<OrderDetail> orders = new ArrayList<OrderDetail>();
}
