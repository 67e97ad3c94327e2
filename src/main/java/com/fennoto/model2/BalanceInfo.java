package com.fennoto.model2;

import com.fennoto.core.ApiResult;

import java.util.ArrayList;
import java.util.List;

/** The funds per currency, with the reply's error (errorCode, null when there is none). */
final class BalanceInfo extends ApiResult {
	private static final long serialVersionUID = 1L;

	public List<BalanceEntry> items = new ArrayList<BalanceEntry>();

	/** The HKD entry, else the first; null when there is none. */
	public BalanceEntry getDefaultEntry() {
		// HKD wins wherever it sits, and the first of several HKD entries is taken; list order
		// matters only without HKD.
		for (BalanceEntry e : items)
			if ("HKD".equals(e.currency)) return e;
		return items.isEmpty() ? null : items.get(0);
	}
}
