/*
 * Holds the parsed accounts beside ApiResult's status; the list starts empty rather than null, so
 * readers can iterate at once.
 */
package com.fennoto.message;

import com.fennoto.core.ApiResult;

import java.util.ArrayList;
import java.util.List;

/** 账号查询结果 (AcEnquiry.do): the valid, active accounts. */
public final class AccountEnquiryResult extends ApiResult {
	private static final long serialVersionUID = 1L;

	public List<AccountItem> accounts = new ArrayList<AccountItem>();
}
