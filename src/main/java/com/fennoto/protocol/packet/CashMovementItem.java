/*
 * Serializable record of one cash movement: its date, business type and name, amount, resulting
 * balance, currency and stock, all kept as text.
 */
package com.fennoto.protocol.packet;

public class CashMovementItem implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	public String businessDate;
	public String businessFlag;
	public String businessName;
	public String businessPrice;
	public String ccyCode;
	public String occurAmount;
	public String occurBalance;
	public String posStr;
	public String serialNo;
	public String stockCode;
}
