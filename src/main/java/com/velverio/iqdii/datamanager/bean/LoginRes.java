/*
 * Login reply holding the user name, account type and id, lists of Account and Market, and
 * Password and TradingAuth objects. It redeclares error_code and error_message, hiding the base
 * fields, and overrides their getters and setters to use its own copies. Because the base
 * innitResultCodeAndResultImformation stores through those setters, values would land in these
 * copies while the base fields stay null. initfromXml returns null without parsing.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;
import java.util.List;

public class LoginRes extends BaseResBean {

	public static final long serialVersionUID = -8757496824884156756L;

	public String username;

	public String account_type;

	public String account_id;

	/**
	 * Both lists start empty rather than null, so iterating a fresh instance is safe until a
	 * setter stores null.
	 */
	public List<Account> accounts = new ArrayList<Account>();

	public List<Market> markets = new ArrayList<Market>();

	public Password password;

	public TradingAuth tradingAuth;

	/**
	 * Hides BaseResBean.error_code: reading the field directly through a BaseResBean reference
	 * sees the base copy, while getError_code sees this one.
	 */
	public String error_code;

	public String error_message;
	

	public String getAccount_id() {
		return account_id;
	}

	public String getAccount_type() {
		return account_type;
	}

	public List<Account> getAccounts() {
		return accounts;
	}
	
	@Override
	public String getError_code() {
		return error_code;
	}

	@Override
	public String getError_message() {
		return error_message;
	}

	public List<Market> getMarkets() {
		return markets;
	}

	public Password getPassword() {
		return password;
	}

	public TradingAuth getTradingAuth() {
		return tradingAuth;
	}

	public String getUsername() {
		return username;
	}

	public void setAccount_id(String account_id) {
		this.account_id = account_id;
	}

	public void setAccount_type(String account_type) {
		this.account_type = account_type;
	}

	public void setAccounts(List<Account> accounts) {
		this.accounts = accounts;
	}

	@Override
	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	@Override
	public void setError_message(String error_message) {
		this.error_message = error_message;
	}

	public void setMarkets(List<Market> markets) {
		this.markets = markets;
	}

	public void setPassword(Password password) {
		this.password = password;
	}

	public void setTradingAuth(TradingAuth tradingAuth) {
		this.tradingAuth = tradingAuth;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public BaseResBean initfromXml(String xml) {
		return null;
	}

}
