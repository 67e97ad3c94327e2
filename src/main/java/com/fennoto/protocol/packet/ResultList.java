/*
 * A ResultBase holding an initially empty list of HistoryOrderItem entries.
 */
package com.fennoto.protocol.packet;

import java.util.ArrayList;
import java.util.List;

final class ResultList extends ResultBase {
	private static final long serialVersionUID = 1L;
	
	public List<HistoryOrderItem> items = new ArrayList<HistoryOrderItem>();
}
