package com.fennoto.model2;

import com.fennoto.core.ApiResult;

import java.util.ArrayList;
import java.util.List;

/** Holdings, with the reply's error (errorCode, null when there is none). */
final class HoldingInfo extends ApiResult {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, so an unfilled result iterates as no holdings.
	 */
	public List<HoldingEntry> items = new ArrayList<HoldingEntry>();
}
