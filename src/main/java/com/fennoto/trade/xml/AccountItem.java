/*
 * One account's branch, fund account, rights and restriction, kept as serializable strings.
 */
package com.fennoto.trade.xml;

public class AccountItem implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	public String branchNo;
	public String clientRights;
	public String fundAccount;
	public String restriction;
}
