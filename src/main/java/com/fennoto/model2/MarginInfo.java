package com.fennoto.model2;

import java.io.Serializable;

/** The margin account's figures of the CRM, RCL and DCRC tables. */
final class MarginInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * All four figures are text and must be parsed before comparing limits or ratios.
	 */
	public String marginLimit;
	public String availableAmount;
	public String creditLine;
	public String marginRatio;
}
