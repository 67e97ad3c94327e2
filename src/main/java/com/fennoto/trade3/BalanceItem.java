/*
 * One balance row, tagged by its ccyCode, kept as unparsed strings: balance, on-hold cash, credit,
 * margin, market value, T1/T2 and buy/sell balances.
 */
package com.fennoto.trade3;

public class BalanceItem implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	public String balance;
	public String cashOnHold;
	public String ccyCode;
	public String creditValue;
	public String fetchBalance;
	public String fetchBalanceT1;
	public String fetchBalanceT2;
	public String marginValue;
	public String marketValue;
	public String purchase;
	public String realBuyBalance;
	public String realSellBalance;
	public String t1Balance;
	public String transferBalance;
}
