/*
 * A ResultBase carrying an items list of CashMovementItem entries, empty at creation.
 */
package com.fennoto.protocol.packet;

import java.util.ArrayList;
import java.util.List;

final class PositionList extends ResultBase {
	private static final long serialVersionUID = 1L;
	
	public List<CashMovementItem> items = new ArrayList<CashMovementItem>();
}
