/*
 * An ApiResult carrying OrderDetailItem rows; the items field starts as an empty list, not null.
 */
package com.fennoto.trade.xml2;

import java.util.ArrayList;

import com.fennoto.core.ApiResult;

public class OrderDetailResult extends ApiResult {
	private static final long serialVersionUID = 1L;
	public ArrayList<OrderDetailItem> items = new ArrayList<OrderDetailItem>();
}
