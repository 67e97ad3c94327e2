package com.fennoto.core.packet;

import java.io.Serializable;

/** The CB record: one currency's cash position. */
final class CurrencyBalance implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Each field keeps the server's raw text for the tag in its comment; callers parse numbers
	 * themselves.
	 */
	public String totalInterest; // TI
	public String availableBalance; // AB
	public String cashBalance; // COH
	public String totalBalance; // TB
	public String totalSecurities; // TS
	public String date; // DT
	public String dateTime; // DTM
	public String marginLimit; // CL
	public String marketValue; // MV
	public String marketExposure; // ME
	public String collateralValue; // CV
	public String frozenCash; // CO, held for open buy orders
	public String outstandingTradeAmount; // OTA
	public String leverage; // LEV
	public String currencyCode; // CR
	public String marginAvailable; // PP, the purchasing power
}
