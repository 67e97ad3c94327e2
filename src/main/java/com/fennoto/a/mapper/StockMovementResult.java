/*
 * Holds the SM table's stock movements with the reply's result code and error text.
 */
package com.fennoto.a.mapper;

import com.fennoto.a.protocol.SecurityMovement;
import java.util.ArrayList;
import java.util.List;

/** The SM table: stock movements. */
public final class StockMovementResult extends ErrorDetail {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so a table with no movements reads as an empty list.
	 */
	public List<SecurityMovement> securityMovements = new ArrayList<SecurityMovement>();
}
