/*
 * A ResultBase whose items list, empty at creation, gathers TradeItem entries.
 */
package com.fennoto.protocol.packet;

import java.util.ArrayList;
import java.util.List;

final class HoldingList extends ResultBase {
	private static final long serialVersionUID = 1L;
	
	public List<TradeItem> items = new ArrayList<TradeItem>();
}
