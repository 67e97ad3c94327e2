/*
 * Holdings beside ApiResult's status; the list starts empty, so a reply without holdings gives
 * zero rows.
 */
package com.fennoto.message;

import com.fennoto.core.ApiResult;

import java.util.ArrayList;
import java.util.List;

/** 持仓查询结果. */
public final class HoldingResult extends ApiResult {
	private static final long serialVersionUID = 1L;

	public List<HoldingItem> holdings = new ArrayList<HoldingItem>();
}
