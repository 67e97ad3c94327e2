/*
 * An ApiResult carrying AccountItem entries; the items list starts empty rather than null.
 */
package com.fennoto.trade.xml;

import java.util.ArrayList;

import com.fennoto.core.ApiResult;

public class AccountListResult extends ApiResult {
	private static final long serialVersionUID = 1L;
	public ArrayList<AccountItem> items = new ArrayList<AccountItem>();
}
