/*
 * An ApiResult carrying the logged-in client's accountId, account type, branch, name, rights, last
 * login and station id.
 */
package com.fennoto.trade.xml2;

import com.fennoto.core.ApiResult;

public class LoginResult extends ApiResult {
	private static final long serialVersionUID = 1L;
	public String accountId;
	public String accountType;
	public String branchNo;
	public String clientName;
	public String clientRights;
	public String lastLogin;
	public String stationId;
}
