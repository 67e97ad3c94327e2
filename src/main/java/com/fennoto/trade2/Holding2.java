/*
 * One holding row kept as raw strings: prices, market value and the quantity breakdown (T1, T2, on
 * hold, pending, available, total); nothing is parsed.
 */
package com.fennoto.trade2;

import java.io.Serializable;

/** One holding of an SRI record. */
final class Holding2 implements Serializable {
	private static final long serialVersionUID = 1L;

	public String itemCode;
	public String itemName;
	public String avgPrice;
	public String price;
	public String marketValue;
	public String qty;
	public String qtyT1;
	public String qtyT2;
	public String qtyOnHold;
	public String qtyPending;
	public String qtyAvailable;
	public String qtyTotal;
}
