/*
 * One account's type, branch, fund account, rights and restriction, all kept as serializable
 * strings.
 */
package com.fennoto.trade.xml2;

public class AccountItem implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	public String accountType;
	public String branchNo;
	public String clientRights;
	public String fundAccount;
	public String restriction;
}
