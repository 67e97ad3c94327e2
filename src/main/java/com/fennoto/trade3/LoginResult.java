/*
 * Login reply details kept as strings: account type, branch, client name and rights, default
 * account, last login and station id.
 */
package com.fennoto.trade3;

import com.fennoto.core.ApiResult;

public class LoginResult extends ApiResult {
	private static final long serialVersionUID = 1L;
	public String accountType;
	public String branchNo;
	public String clientName;
	public String clientRights;
	public String defaultAccount;
	public String lastLogin;
	public String stationId;
}
