/*
 * Serializable holder of a quote's string fields, a float multiplier and an int level;
 * encodeDefaultDouble scales the parsed PO value by the multiplier, and toString prints the eight
 * coded fields.
 */
package com.fennoto.a.message;

import com.fennoto.core.DataUtil;

import java.io.Serializable;

final class MarketQuote implements Serializable {
	private static final long serialVersionUID = 1L;

	public String ic;
	public String aq;
	public String hq;
	public String bt;
	public String pl;
	public String po;
	public String pp;
	public String ap;
	public String note;
	public String extra;
	public float multiplier;
	public int level = 3;

	/**
	 * The multiplier defaults to 0, so this returns 0.0 until it is set; for example, PO "2.5"
	 * with multiplier 4 gives 10.0.
	 */
	public double encodeDefaultDouble() {
		return DataUtil.parseDouble(po, 0.0) * multiplier;
	}

	@Override
	public String toString() {
		return "IC:" + ic + ", AQ:" + aq + ", HQ:" + hq + ", BT:" + bt
				+ ", PL:" + pl + ", PO:" + po + ", PP:" + pp + ", AP:" + ap;
	}
}
