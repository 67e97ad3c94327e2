/*
 * Holds seven String user details on top of ApiResult, all null until assigned.
 */
package com.fennoto.protocol.packet;

import com.fennoto.core.ApiResult;

public final class UserInfo extends ApiResult {
	private static final long serialVersionUID = 1L;
	
	public String defaultAccount;
	public String clientName;
	public String clientRights;
	public String lastLogin;
	public String stationId;
	public String branchNo;
	public String accountType;
	
	/**
	 * Prints the seven fields in declaration order, then the inherited result and errMsg, so both
	 * ApiResult members appear too.
	 */
	@Override
	public final String toString() {
		return "UserInfo [defaultAccount=" + defaultAccount
				+ ", clientName=" + clientName
				+ ", clientRights=" + clientRights
				+ ", lastLogin=" + lastLogin
				+ ", stationId=" + stationId
				+ ", branchNo=" + branchNo
				+ ", accountType=" + accountType
				+ ", result=" + result
				+ ", errMsg=" + errMsg + "]";
	}
}
