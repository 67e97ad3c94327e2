/*
 * Carries the stock movement rows that ResponseParser reads from "SM"; the list stays empty unless
 * the result is "1".
 */
package com.fennoto.core.packet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StockMovementResponse extends ResultResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public List<StockMovement> stockMovements = new ArrayList<StockMovement>();
}
