package com.fennoto.trade;

/** The account's funds of a CB record. */
final class BalanceInfo extends BaseRecord {
	private static final long serialVersionUID = 1L;

	/**
	 * Amounts are kept as strings; the trailing comments give each field's key in the CB record.
	 */
	public String balanceStatus;
	public String recordType;
	public String accountBalance; // AB
	public String availableBalance; // PP
	public String marketValue; // MV
	public String cashBalance; // CL
	public String frozenCash; // COH
	public String totalValue;
	public String marginLimit;
	public String marginAvailable;
	public String marginEquity; // ME
}
