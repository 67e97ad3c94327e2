package com.fennoto.fmx.data;

import java.io.Serializable;

/**
 * One funds row (the server's "CB" record) of the logged-in account.
 */
public final class AccountFund implements Serializable {
	private static final long serialVersionUID = 1L;

	public String accountType;
	public String cashBalance; // COH
	public String availableFunds; // AB
	public String frozenFunds; // CO
	public String outstandingAmount; // OTA
	public String buyPendingAmount; // TB
	public String sellPendingAmount; // TS
	public String purchasingPower; // PP
	/**
	 * Every field is a String, so amounts keep the server's text and formatting; none are parsed
	 * here.
	 */
	public String totalInterest, date, dateTime, creditLimit, marketValue, marginExcess, collateralValue,
			loanValue, portfolioValue, currency, availableLimit;
}
