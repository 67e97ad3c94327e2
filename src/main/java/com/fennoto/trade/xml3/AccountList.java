package com.fennoto.trade.xml3;

import com.fennoto.core.ApiResult;

import java.util.ArrayList;
import java.util.List;

/** A list of AccountInfo2 held by the client, with its result code. */
final class AccountList extends ApiResult {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty rather than null when the list is constructed.
	 */
	public List<AccountInfo2> items = new ArrayList<AccountInfo2>();
}
