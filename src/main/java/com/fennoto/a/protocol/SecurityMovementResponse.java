/*
 * Response whose securityMovements list starts empty on construction and collects SecurityMovement
 * rows.
 */
package com.fennoto.a.protocol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// Security Movement
public class SecurityMovementResponse extends AbstractResponse implements
Serializable {

	private static final long serialVersionUID = 1L;
	public List<SecurityMovement> securityMovements = new ArrayList<SecurityMovement>();

}
