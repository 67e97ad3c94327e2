/*
 * Serializable row for one security movement; each field is a raw string from the key noted beside
 * it.
 */
package com.fennoto.a.protocol;

import java.io.Serializable;

public final class SecurityMovement implements Serializable {
	private static final long serialVersionUID = 1L;
	public String date; // DT, date
	public String tradeDate; // TD
	public String valueDate; // VD
	public String securityCode; // SC
	public String quantity; // QT
}
