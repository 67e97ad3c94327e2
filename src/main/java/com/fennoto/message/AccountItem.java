/*
 * Plain holder of one account's fields, all kept as text.
 */
package com.fennoto.message;

/** 一个交易账户 (AcEnquiry.do ACDT-L). */
public final class AccountItem {
	public String accountId;
	public String stockType;
	public String stockTypeInfo;
	public String initialRecharge;
}
