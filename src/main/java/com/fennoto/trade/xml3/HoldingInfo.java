package com.fennoto.trade.xml3;

import com.fennoto.core.DataUtil;

import java.io.Serializable;

/** One holding of the SR table. */
final class HoldingInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String marketCode; // EC
	public String stockCode; // SC
	public String itemName;
	public String qtyT; // QTY
	public String qtyT1; // QTY_T_1
	public String qtyT2; // QTY_T_2
	public String qtyThirdDay; // QTY_T_2
	public String totalQty; // QOH
	public String availableQty;
	public String avgPrice; // AP
	public String price;
	public String marketValue;

	/** Shares held over the three settlement days (T, T+1, T+2). */
	public long getTotalQty() {
		// Cast to long before adding, so large int parts cannot overflow: 2,000,000,000 twice sums
		// to 4,000,000,000.
		return (long) DataUtil.parseInt(qtyT, 0) + DataUtil.parseInt(qtyT1, 0) + DataUtil.parseInt(qtyT2, 0);
	}
}
