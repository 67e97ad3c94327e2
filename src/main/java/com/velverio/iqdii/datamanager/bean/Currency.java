/*
 * Holds the figures for one currency as plain strings with getters and setters. No field is
 * parsed, checked or derived from another here, and every field starts null, so code doing
 * arithmetic on them must convert the text first and handle null or non-numeric values.
 */
package com.velverio.iqdii.datamanager.bean;

public class Currency {
	
	/**
	 * Tells one Currency entry apart from another; nothing in this class enforces that codes are
	 * distinct.
	 */
	public String currency_code;
	
	public String cash_balance;
	
	public String market_value;
	
	public String total_value;

	public String frozen_cash;

	/**
	 * available_balance is stored as given, not computed from cash_balance or frozen_cash; the
	 * margin fields are likewise independent of each other.
	 */
	public String available_balance;

	public String margin_available;
	 
	public String margin_limit;

	public String getAvailable_balance() {
		return available_balance;
	}

	public String getCash_balance() {
		return cash_balance;
	}

	public String getCurrency_code() {
		return currency_code;
	}

	public String getFrozen_cash() {
		return frozen_cash;
	}

	public String getMargin_available() {
		return margin_available;
	}

	public String getMargin_limit() {
		return margin_limit;
	}

	public String getMarket_value() {
		return market_value;
	}

	public String getTotal_value() {
		return total_value;
	}

	public void setAvailable_balance(String available_balance) {
		this.available_balance = available_balance;
	}

	public void setCash_balance(String cash_balance) {
		this.cash_balance = cash_balance;
	}

	public void setCurrency_code(String currency_code) {
		this.currency_code = currency_code;
	}

	public void setFrozen_cash(String frozen_cash) {
		this.frozen_cash = frozen_cash;
	}

	public void setMargin_available(String margin_available) {
		this.margin_available = margin_available;
	}

	public void setMargin_limit(String margin_limit) {
		this.margin_limit = margin_limit;
	}

	public void setMarket_value(String market_value) {
		this.market_value = market_value;
	}

	public void setTotal_value(String total_value) {
		this.total_value = total_value;
	}
	
}
