package com.fennoto.trade2;

import java.util.ArrayList;
import java.util.List;

/** Holdings, with the reply's result code. */
final class HoldingList extends ErrorInfo {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so an account without holdings still gives an iterable list.
	 */
	public List<Holding2> holdings = new ArrayList<Holding2>();
}
