/*
 * Holds one account's four string fields, each starting as the empty string rather than null, so a
 * fresh Account's getters return "" until a setter runs. LoginRes keeps a list of these.
 */
package com.velverio.iqdii.datamanager.bean;

public class Account {
	
	public String account_id = "";

	public String stock_type = "";

	public String stock_typeinfo = "";
	
	/**
	 * Kept as text like every other field here; no number parsing or range check happens in this
	 * class.
	 */
	public String initial_recharge = "";

	public String getAccount_id() {
		return account_id;
	}

	public String getInitial_recharge() {
		return initial_recharge;
	}

	public String getStock_type() {
		return stock_type;
	}

	public String getStock_typeinfo() {
		return stock_typeinfo;
	}

	public void setAccount_id(String account_id) {
		this.account_id = account_id;
	}

	public void setInitial_recharge(String initial_recharge) {
		this.initial_recharge = initial_recharge;
	}

	public void setStock_type(String stock_type) {
		this.stock_type = stock_type;
	}

	public void setStock_typeinfo(String stock_typeinfo) {
		this.stock_typeinfo = stock_typeinfo;
	}

}
