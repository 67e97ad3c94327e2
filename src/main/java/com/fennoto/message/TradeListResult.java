/*
 * Trades beside ApiResult's status; the list starts empty, so a reply without trades gives zero
 * rows.
 */
package com.fennoto.message;

import com.fennoto.core.ApiResult;

import java.util.ArrayList;
import java.util.List;

/** 成交查询结果. */
public final class TradeListResult extends ApiResult {
	private static final long serialVersionUID = 1L;

	public List<TradeRecord> trades = new ArrayList<TradeRecord>();
}
