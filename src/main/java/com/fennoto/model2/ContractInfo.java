package com.fennoto.model2;

import java.io.Serializable;

/** The contract figures of CMSA_CONRP (CS_FF0..9) and their total. */
final class ContractInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Only four figures are held, indexed 0, 1, 2 and 6.
	 */
	public String value0, value1, value2, value6;
	public String total;
}
