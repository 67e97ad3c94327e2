/*
 * An ApiResult with five public String fields declared on one line and its own fixed
 * serialVersionUID.
 */
package com.fennoto.protocol.packet;

import com.fennoto.core.ApiResult;

final class TradeRecord extends ApiResult {
	private static final long serialVersionUID = 6934832784651493492L;
	
	public String fundAccount, branchNo, clientRights, restriction, accountType;
}
