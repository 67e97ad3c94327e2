/*
 * Response whose cashMovements list starts empty on construction, plus the inherited result and
 * errInfo.
 */
package com.fennoto.a.protocol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// CashMovement
public class CashMovementResponse extends AbstractResponse implements
Serializable {

	private static final long serialVersionUID = 1L;

	public List<CashMovement> cashMovements = new ArrayList<CashMovement>();

}
