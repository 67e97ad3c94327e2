/*
 * One holding row parsed from "SR", plus price and extraInfo, which the parser leaves null, used
 * to compute market value from the string fields.
 */
package com.fennoto.core.packet;

import java.io.Serializable;

final class StockPosition implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public String stockCode;
	public String quantity;
	public String quantityT1;
	public String quantityT2;
	public String quantityOnHand;
	public String averagePrice;
	public String priceChange;
	
	public String price;
	public String extraInfo;
	
	public StockPosition() { }
	
	/**
	 * Returns 0 and prints the stack trace when quantity is null or not a whole number, such as
	 * "1.5".
	 */
	private long parseQuantity() {
		long qty = 0;
		try {
			qty = Long.parseLong(quantity);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return qty;
	}
	
	// Quantity times price; 0 when the price cannot be parsed
	public final double getMarketValue() {
		double mv = 0;
		try {
			long qty = parseQuantity();
			double price = Double.parseDouble(this.price);
			// For example quantity "200" and price "3.5" give 700.0; an unparseable quantity
			// counts as 0, so the value is 0.
			mv = price * qty;
		} catch (Exception ex) { }
		return mv;
	}
}
