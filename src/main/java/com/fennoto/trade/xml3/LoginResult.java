package com.fennoto.trade.xml3;

import com.fennoto.core.ApiResult;

/** Outcome of the CMSS logon: code "0"/"1" logged in, else an error code. */
final class LoginResult extends ApiResult {
	/**
	 * Has no fields of its own; the outcome lies in the inherited result code.
	 */
	private static final long serialVersionUID = 1L;
}
