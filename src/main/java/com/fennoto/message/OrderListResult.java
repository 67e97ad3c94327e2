/*
 * Orders beside ApiResult's status; the list starts empty, so a reply without orders gives zero
 * rows.
 */
package com.fennoto.message;

import com.fennoto.core.ApiResult;

import java.util.ArrayList;
import java.util.List;

/** 委托查询结果. */
public final class OrderListResult extends ApiResult {
	private static final long serialVersionUID = 1L;

	public List<OrderDetail> orders = new ArrayList<OrderDetail>();
}
