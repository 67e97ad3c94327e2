/*
 * An ApiResult carrying the logged-in client's account, type, branch, name, rights, last login,
 * password type and station id as strings.
 */
package com.fennoto.trade.xml;

import com.fennoto.core.ApiResult;

public class LoginResult extends ApiResult {
	private static final long serialVersionUID = 1L;
	public String account;
	public String accountType;
	public String branchNo;
	public String clientName;
	public String clientRights;
	public String lastLogin;
	public String passwordType;
	public String stationId;
}
