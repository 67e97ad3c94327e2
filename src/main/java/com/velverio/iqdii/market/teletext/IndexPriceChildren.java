/*
 * Price model extended with three integer counts, rise, unchg and down, and made Serializable.
 */
package com.velverio.iqdii.market.teletext;

import java.io.Serializable;

public class IndexPriceChildren extends BasePriceModel implements Serializable {


	private static final long serialVersionUID = 1L;

	public int rise;
	
	public int unchg;
	
	public int down;
	

}
