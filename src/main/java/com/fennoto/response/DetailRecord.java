/*
 * One detail row with symbol, name, price and quantity, all kept as text.
 */
package com.fennoto.response;

final class DetailRecord extends MessageBase {
	private static final long serialVersionUID = 1L;

	public String symbol;
	public String name;
	public String price;
	public String quantity;
}
