package com.fennoto.trade2;

import java.util.ArrayList;
import java.util.List;

/** Stock movements, with the reply's result code. */
final class StatementList extends ErrorInfo {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so a reply without movements still yields an iterable list.
	 */
	public List<StatementEntry> statements = new ArrayList<StatementEntry>();
}
