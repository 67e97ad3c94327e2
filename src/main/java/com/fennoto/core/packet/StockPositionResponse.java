/*
 * Carries the holding rows that ResponseParser reads from "SR"; the list stays empty unless the
 * result is "1".
 */
package com.fennoto.core.packet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StockPositionResponse extends ResultResponse implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public List<StockPosition> stockPositions = new ArrayList<StockPosition>();
}
