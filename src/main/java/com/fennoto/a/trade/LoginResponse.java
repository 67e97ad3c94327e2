/*
 * Carries the result of a login as public fields: session, accounts, user details, and two flags
 * that default to no confirmation needed and enabled.
 */
package com.fennoto.a.trade;

import java.util.List;

public final class LoginResponse extends BaseBean {
	private static final long serialVersionUID = 1L;

	public List<AccountUser> accounts;
	/**
	 * Transient, so Java serialization leaves the password out.
	 */
	public transient String password;
	public String sessionId;
	public String errorMessage;
	public String serverTime;
	public String clientName;
	public String userName;
	public String ipAddress;
	/** The current account (the first of accounts). */
	public String accountNo;
	// 是否需要双重确认, true:需要确认; false:不需要确认.
	public boolean needsConfirm = false;
	public boolean enabled = true;
	
	public LoginResponse() {
	}
}
