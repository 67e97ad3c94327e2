package com.fennoto.a.mapper;

import java.io.Serializable;

/** The CB record: one currency's cash position. */
final class CurrencyBalance implements Serializable {
	private static final long serialVersionUID = 1L;

	public String ti; // TI
	/**
	 * Holds PP, the purchasing power, despite the margin name.
	 */
	public String marginAvailable; // PP, the purchasing power
	public String availableBalance; // AB
	public String cashBalance; // COH
	public String tb, ts, dt, dtm; // TB, TS, DT, DTM
	public String marginLimit; // CL
	public String mv, me, cv; // MV, ME, CV
	public String frozenCash; // CO, held for open buy orders
	public String ota, lv; // OTA, LV
	/**
	 * CR here is the currency, whereas ClientConfig's CR is the commission rate.
	 */
	public String currencyCode; // CR
}
