/*
 * Models one account row as three RecordFields keyed by the column names AccountNo, UserID and
 * AECode, and getColumns returns them in that order. Only the account number is readable here,
 * through its getter or through toString.
 */
package com.fennoto.a.trade;

import java.util.ArrayList;
import java.util.List;

class AccountUser extends SoapResult {
	private static final long serialVersionUID = 1L;

	/** 账户号码. */
	private RecordField accountNo;
	/** 用户ID. */
	private RecordField userId;
	/** AE代码. */
	private RecordField aeCode;
	
	AccountUser() {
		this.accountNo = new RecordField("AccountNo");
		this.userId = new RecordField("UserID");
		this.aeCode = new RecordField("AECode");
	}
	
	public final String getAccountNo() {
		return this.accountNo.getValue();
	}

	@Override
	public final String getTypeName() {
		return "AccountUser";
	}

	@Override
	protected final List<RecordField> getColumns() {
		// Builds a fresh list on each call, but the list holds the field objects themselves rather
		// than copies of their values.
		List<RecordField> columns = new ArrayList<RecordField>();
		columns.add(this.accountNo);
		columns.add(this.userId);
		columns.add(this.aeCode);
		return columns;
	}

	@Override
	public String toString() {
		return this.accountNo.getValue();
	}
}
