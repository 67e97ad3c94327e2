package com.fennoto.a.protocol;

import java.io.Serializable;

/**
 * One cash movement row. Every field keeps the raw wire string.
 */
public final class CashMovement implements Serializable{

	private static final long serialVersionUID = 1L;
	public String date; // DT, date
	public String tradeDate; // TD
	public String valueDate; // VD
	public String currency; // CC
	public String amount; // AT
}
