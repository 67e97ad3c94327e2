package com.fennoto.a.protocol;

import java.io.Serializable;

/** The CB record: one currency's cash position, under the names Connection reads. */
public final class CashBalance implements Serializable {
	private static final long serialVersionUID = 1L;

	public String totalInterest; // TI
	/**
	 * PP, the purchasing power, kept under the margin name.
	 */
	public String marginAvailable; // PP
	public String availableBalance; // AB
	public String cashBalance; // COH
	public String totalBuy; // TB
	public String totalSell; // TS
	public String dueToday; // DT
	public String dueTomorrow; // DTM
	public String marginLimit; // CL
	public String marketValue; // MV
	public String marginEquity; // ME
	public String collateralValue; // CV
	/**
	 * The cash held back is not included in availableBalance's meaning here; each value is read as
	 * sent.
	 */
	public String frozenCash; // CO, held for open buy orders
	public String otherAmount; // OTA
	public String loanValue; // LV
	/**
	 * CR is the currency here, not the commission rate of the C record.
	 */
	public String currencyCode; // CR
}
