package com.fennoto.a.mapper;

import com.fennoto.core.DataUtil;

import java.io.Serializable;

/** One holding of the SR table. */
final class HoldingRecord implements Serializable {
	private static final long serialVersionUID = 1L;

	public String itemCode; // SC
	public String itemName;
	public String quantity; // QTY
	public String quantityT1; // QTY_T_1
	public String quantityT2; // QTY_T_2
	/**
	 * The available quantity arrives already computed; it is not derived here.
	 */
	public String qtyAvailable; // QTY + QTY_T_1 + QTY_T_2 - QOH (QOH: the quantity held back)
	public String avgPrice; // AP
	public String price; // PC

	/** The quantity held at the price. */
	public double marketValue() {
		// This uses quantity only, not the T+1 or T+2 parts. For example, quantity "200" at price
		// "3.5" gives 700.0.
		return DataUtil.parseDouble(quantity, 0) * DataUtil.parseDouble(price, 0);
	}
}
