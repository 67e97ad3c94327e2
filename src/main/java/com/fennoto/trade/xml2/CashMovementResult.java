/*
 * An ApiResult carrying CashMovementItem rows; the items field starts as an empty list, not null.
 */
package com.fennoto.trade.xml2;

import java.util.ArrayList;

import com.fennoto.core.ApiResult;

public class CashMovementResult extends ApiResult {
	private static final long serialVersionUID = 1L;
	public ArrayList<CashMovementItem> items = new ArrayList<CashMovementItem>();
}
