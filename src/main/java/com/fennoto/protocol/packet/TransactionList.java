/*
 * A ResultBase whose items list, empty when created, holds HoldingItem entries.
 */
package com.fennoto.protocol.packet;

import java.util.ArrayList;
import java.util.List;

final class TransactionList extends ResultBase {
	private static final long serialVersionUID = 1L;
	
	public List<HoldingItem> items = new ArrayList<HoldingItem>();
}
