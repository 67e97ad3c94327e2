/*
 * Carries the cash movement rows that ResponseParser reads from "CM"; the list stays empty unless
 * the result is "1".
 */
package com.fennoto.core.packet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CashMovementResponse extends ResultResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public List<CashMovement> cashMovements = new ArrayList<CashMovement>();
}
