package com.fennoto.message;

import com.fennoto.core.ApiResult;

import java.util.List;

/** 下单/改单/撤单结果. */
public final class OrderResult extends ApiResult {
	/**
	 * Unlike the other results, orderIds starts with no list and can be null.
	 */
	private static final long serialVersionUID = 1L;

	/** Per new order: {order id (ODID), quantity (OQTY)}. */
	public List orderIds;
}
