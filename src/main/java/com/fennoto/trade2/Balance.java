/*
 * Adds an account name, fund figures held as unparsed strings, and a remark to ErrorInfo; the
 * serialVersionUID is pinned at 1.
 */
package com.fennoto.trade2;

/** The account's funds of a CB record. */
final class Balance extends ErrorInfo {
	private static final long serialVersionUID = 1L;

	public String accountName;
	public String accountBalance;
	public String availableBalance;
	public String cashBalance;
	public String frozenCash;
	public String marketValue;
	public String totalValue;
	public String marginLimit;
	public String marginAvailable;
	public String remark;
}
