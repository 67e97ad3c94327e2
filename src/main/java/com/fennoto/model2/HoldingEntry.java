package com.fennoto.model2;

import com.fennoto.core.DataUtil;

import java.io.Serializable;

/** One holding of the CMSA_SH table. */
final class HoldingEntry implements Serializable {
	private static final long serialVersionUID = 1L;

	public String itemCode; // IC
	public String itemName;
	public String availableQty; // AQ
	public String holdQty; // HQ
	public String buyType; // BT
	public String positionQty; // PL
	public String positionOpen; // PO
	public String purchasePrice; // PP
	public String avgPrice; // AP
	public String closePrice; // CP
	public String exercisePrice; // XP
	public String totalPosition; // TPS
	public String marginPrice; // PMP
	/**
	 * A float, unlike the text fields; its default 0 reads as no last price.
	 */
	public float lastPrice;

	/** The position's quantity at the last price, or at the close when there is none. */
	public double getMarketValue() {
		// The close is used only when lastPrice is exactly 0, so a real price of 0 also falls
		// back.
		double price = lastPrice != 0 ? lastPrice : DataUtil.parseDouble(closePrice, 0.0);
		// Uses positionQty, not holdQty or availableQty: 300 shares at lastPrice 12.5 give 3750.0.
		return DataUtil.parseDouble(positionQty, 0.0) * price;
	}
}
