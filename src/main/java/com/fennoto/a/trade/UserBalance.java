/*
 * Models one account balance row as sixteen RecordFields bound to backend column names in the
 * constructor. getColumns returns all of them, and the getters read back raw strings for the fund
 * hold, uncleared cheques, total market value, T-day cash and available balance.
 */
package com.fennoto.a.trade;

import java.util.ArrayList;
import java.util.List;

class UserBalance extends SoapResult {
	private static final long serialVersionUID = 1L;

	/** 账户号码. */
	private RecordField accountNo;
	/** 货币代码. */
	private RecordField currencyCode;
	/** T天余额. */
	private RecordField tDayBalance;
	/** T+1天余额. */
	private RecordField t1DayBalance;
	/** T+2天余额. */
	private RecordField t2DayBalance;
	/** T天流通. */
	private RecordField tDayOutstanding;
	/** T+1天流通. */
	private RecordField t1DayOutstanding;
	/** T+2天流通. */
	private RecordField t2DayOutstanding;
	/** 资金锁定. */
	private RecordField fundHold;
	/** 未结算支票帐款. */
	private RecordField unclearChequeAmount;
	/** 额度. */
	private RecordField creditLimit;
	/** 无额度. */
	private RecordField isNoCreditLimit;
	/** 总市值. */
	private RecordField totalMarketValue;
	/** 可接受市值. */
	private RecordField acceptableMarketValue;
	/** 利息. */
	private RecordField interest;
	/** 可用余额. */
	private RecordField availableBalance;

	UserBalance() {
		this.accountNo = new RecordField("AccountNo");
		this.currencyCode = new RecordField("CurrencyCode");
		// Column names are the field names with a capital first letter, except for the cheque
		// amount below.
		this.tDayBalance = new RecordField("TDayBalance");
		this.t1DayBalance = new RecordField("T1DayBalance");
		this.t2DayBalance = new RecordField("T2DayBalance");
		this.tDayOutstanding = new RecordField("TDayOutstanding");
		this.t1DayOutstanding = new RecordField("T1DayOutstanding");
		this.t2DayOutstanding = new RecordField("T2DayOutstanding");
		this.fundHold = new RecordField("FundHold");
		// The unclearChequeAmount field is bound to the column string UnclearChequreAmount, which
		// differs from the field name, so the two must not be assumed equal when columns are added
		// or renamed.
		this.unclearChequeAmount = new RecordField("UnclearChequreAmount");
		this.creditLimit = new RecordField("CreditLimit");
		this.isNoCreditLimit = new RecordField("IsNoCreditLimit");
		this.totalMarketValue = new RecordField("TotalMarketValue");
		this.acceptableMarketValue = new RecordField("AcceptableMarketValue");
		this.interest = new RecordField("Interest");
		this.availableBalance = new RecordField("AvailableBalance");
	}
	
	public final String getFundHold() {
		return this.fundHold.getValue();
	}
	
	/**
	 * Returns the same text as the class name, unlike OrderInfo and Stock2.
	 */
	@Override
	public final String getTypeName() {
		return "UserBalance";
	}

	@Override
	protected final List<RecordField> getColumns() {
		// Lists the same sixteen fields sorted alphabetically by Java field name, not in
		// constructor order, so acceptableMarketValue comes first and unclearChequeAmount last.
		// The list is new on each call but holds the field objects themselves.
		List<RecordField> columns = new ArrayList<RecordField>();
		columns.add(this.acceptableMarketValue);
		columns.add(this.accountNo);
		columns.add(this.availableBalance);
		columns.add(this.creditLimit);
		columns.add(this.currencyCode);
		columns.add(this.fundHold);
		columns.add(this.interest);
		columns.add(this.isNoCreditLimit);
		columns.add(this.t1DayBalance);
		columns.add(this.t1DayOutstanding);
		columns.add(this.t2DayBalance);
		columns.add(this.t2DayOutstanding);
		columns.add(this.tDayBalance);
		columns.add(this.tDayOutstanding);
		columns.add(this.totalMarketValue);
		columns.add(this.unclearChequeAmount);
		return columns;
	}

	public final String getUnclearChequeAmount() {
		return this.unclearChequeAmount.getValue();
	}

	public final String getTotalMarketValue() {
		return this.totalMarketValue.getValue();
	}

	/** 现金余额: the T-day balance. */
	public final String getCashBalance() {
		// Returns the raw string, unparsed; no getter in this class reads the T+1 or T+2 balances.
		return this.tDayBalance.getValue();
	}

	/**
	 * The available balance comes straight from its own column and is not computed from the
	 * balance, hold or outstanding fields.
	 */
	public final String getAvailableBalance() {
		return this.availableBalance.getValue();
	}

	@Override
	public String toString() {
		// Fields print through RecordField's own toString, and the cheque entry is labelled
		// unclearChequreAmount, matching the column string rather than the field name.
		return "UserBalance [accountNo=" + this.accountNo + ", currencyCode="
				+ this.currencyCode + ", tDayBalance=" + this.tDayBalance
				+ ", t1DayBalance=" + this.t1DayBalance + ", t2DayBalance="
				+ this.t2DayBalance + ", tDayOutstanding="
				+ this.tDayOutstanding + ", t1DayOutstanding="
				+ this.t1DayOutstanding + ", t2DayOutstanding="
				+ this.t2DayOutstanding + ", fundHold=" + this.fundHold
				+ ", unclearChequreAmount=" + this.unclearChequeAmount
				+ ", creditLimit=" + this.creditLimit + ", isNoCreditLimit="
				+ this.isNoCreditLimit + ", totalMarketValue="
				+ this.totalMarketValue + ", acceptableMarketValue="
				+ this.acceptableMarketValue + ", interest=" + this.interest
				+ ", availableBalance=" + this.availableBalance + "]";
	}
}
