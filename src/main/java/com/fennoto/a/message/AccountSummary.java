/*
 * A reduced balance record with the identifying fields and the available balance, all held as
 * strings.
 */
package com.fennoto.a.message;

import com.fennoto.core.ApiResult;

final class AccountSummary extends ApiResult {
	private static final long serialVersionUID = -788127617531410395L;
	public String crc;
	public String accountType;
	public String channel;
	public String bscCode;
	public String availableBalance;
}
