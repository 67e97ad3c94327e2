/*
 * Holds one account balance row as string fields on top of ApiResult, with a short labelled text
 * form.
 */
package com.fennoto.a.message;

import com.fennoto.core.ApiResult;

final class AccountBalance extends ApiResult {
	private static final long serialVersionUID = 1L;
	public String crc;
	public String accountType;
	public String channel;
	public String bscCode;
	public String availableBalance;
	public String frozenCash;
	public String totalCash;
	public String extraCash;
	@Override
	public final String toString() {
		return "CRC:"+ crc + ", AB:"+ accountType + ", CH:"+ channel + ", BSC:"+ bscCode + ", availableBalance:"+ availableBalance+ ", totalCash:"+ totalCash+ ", frozenCash:"+ frozenCash;
	}
}
