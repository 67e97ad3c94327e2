package com.fennoto.trade.xml3;

import com.fennoto.core.ApiResult;

/** The account's funds: the CB record, completed from the holdings and the account list. */
final class BalanceInfo extends ApiResult {
	private static final long serialVersionUID = 1L;

	public String accountName;
	public String totalAssets; // TI
	public String availableFunds; // AB
	public String purchasingPower; // PP
	public String frozenFunds; // COH
	public String overdraftLimit; // CL
	public String withdrawableFunds; // CO
	public String stockValue; // ST
	public String currency; // MT
	/**
	 * From here down the fields carry no CB key; they are the parts completed from the holdings
	 * and the account list.
	 */
	public String marketValue;
	public String totalValue;
	public String marginLimit;
	public String marginAvailable;
	public String marginRate;
}
