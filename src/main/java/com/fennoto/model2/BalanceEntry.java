package com.fennoto.model2;

import java.io.Serializable;

/** One currency's funds of the CMSA_CH table (its rows merged by currency). */
final class BalanceEntry implements Serializable {
	private static final long serialVersionUID = 1L;

	public String accountType; // CRC
	public String currency; // AB
	public String balanceCode; // BSC
	public String channel; // CH
	public String usageType; // US
	/**
	 * Each US row's BL lands in one field; frozenCash is the only amount without a US code.
	 */
	public String totalValue; // BL of US=O
	public String availableBalance; // BL of US=L
	public String cashBalance; // BL of US=C
	public String pendingBalance; // BL of US=P
	public String frozenCash;
}
