package com.fennoto.a.protocol;

import java.io.Serializable;

/** The CB record: one currency's cash position. */
public final class CashBalance implements Serializable {
	private static final long serialVersionUID = 1L;

	public String totalInterest; // TI
	public String purchasingPower; // PP
	public String availableBalance; // AB
	public String cashOnHand; // COH
	public String totalBuy; // TB
	public String totalSell; // TS
	public String dueToday; // DT
	public String dueTomorrow; // DTM
	public String creditLimit; // CL
	public String marketValue; // MV
	public String marginEquity; // ME
	public String collateralValue; // CV
	public String cashOutstanding; // CO, held for open buy orders
	public String otherAmount; // OTA
	public String loanValue; // LV
	public String currency; // CR
}
