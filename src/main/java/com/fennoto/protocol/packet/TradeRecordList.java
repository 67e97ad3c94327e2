/*
 * A ResultBase that also names Serializable directly and keeps a list of TradeRecord entries,
 * empty at start.
 */
package com.fennoto.protocol.packet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class TradeRecordList extends ResultBase implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public List<TradeRecord> items = new ArrayList<TradeRecord>();
}
