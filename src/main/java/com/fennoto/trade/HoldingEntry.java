package com.fennoto.trade;

import java.io.Serializable;

/** One holding of an SRI record. */
final class HoldingEntry implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Quantities and prices are strings; the trailing comments give the SRI record key of each
	 * field.
	 */
	public String itemCode; // SC
	public String itemName;
	public String avgPrice; // AP
	public String qtyOnHand; // QOH
	public String qty; // QTY
	public String qtyT1; // QTY_T_1
	public String qtyT2; // QTY_T_2
	public String qtyT2Alt; // QTY_T_2
	public String qtyTotal;
	public String qtyAvailable;
	public String price;
	public String marketValue;
	public String marginRate;
	public String acceptableValue;
}
