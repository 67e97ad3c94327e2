package com.fennoto.message;

import com.fennoto.core.ApiResult;

/** CalMos.do 结果: the purchasing power (TPPT) of an item and its currency. */
public final class CalMosResult extends ApiResult {
	private static final long serialVersionUID = 1L;

	/**
	 * Purchasing power stays text; read it together with currency before comparing amounts.
	 */
	public String tppt;
	public String currency;
}
