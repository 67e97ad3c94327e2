package com.fennoto.trade2;

import java.util.ArrayList;
import java.util.List;

/** Cash movements, with the reply's result code. */
final class CashEntryList extends ErrorInfo {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so a reply with no movements still gives an iterable list.
	 */
	public List<CashEntry> entries = new ArrayList<CashEntry>();
}
