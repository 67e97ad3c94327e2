/*
 * Carries one currency's funds figures as an ApiResult, with every amount kept as unparsed text.
 */
package com.fennoto.protocol.packet;

import com.fennoto.core.ApiResult;

final class FundsCurrencyInfo extends ApiResult {
	private static final long serialVersionUID = 1L;
	
	public String  ccyCode;
	public String  balance;
	public String  purchase;
	public String  cashOnHold;
	public String  marginValue;
	public String  creditValue;
	public String  marketValue;
	public String  transferBalance;
	public String  t1Balance;
	public String  realBuyBalance;
	public String  realSellBalance;
	public String  fetchBalance;
	public String  fetchBalanceT1;
	public String  fetchBalanceT2;
	
	/**
	 * Prints the fields in its own order, not the declaration order, and prints nulls as "null".
	 * The last two are labelled fetchBalance_t1 and fetchBalance_t2 instead of their field names.
	 */
	@Override
	public final String toString() {
		return "FundsCurrencyInfo [ccyCode=" + ccyCode + ", purchase=" + purchase
				+ ", balance=" + balance + ", cashOnHold=" + cashOnHold
				+ ", creditValue=" + creditValue + ", marginValue=" + marginValue
				+ ", marketValue=" + marketValue + ", transferBalance=" + transferBalance
				+ ", t1Balance=" + t1Balance + ", realBuyBalance=" + realBuyBalance
				+ ", realSellBalance=" + realSellBalance + ", fetchBalance=" + fetchBalance
				+ ", fetchBalance_t1=" + fetchBalanceT1
				+ ", fetchBalance_t2=" + fetchBalanceT2 + "]";
	}
}
