/*
 * Holds the CM table's cash movements together with ErrorDetail's result code and error text.
 */
package com.fennoto.a.mapper;

import com.fennoto.a.protocol.CashMovement;
import java.util.ArrayList;
import java.util.List;

/** The CM table: cash movements. */
public final class CashMovementResult extends ErrorDetail {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, never null, so an empty table reads as an empty list.
	 */
	public List<CashMovement> cashMovements = new ArrayList<CashMovement>();
}
