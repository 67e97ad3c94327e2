/*
 * Response wrapper that holds DealRecord rows in a mutable ArrayList, empty at the start.
 */
package com.fennoto.a.message;

import java.util.ArrayList;
import java.util.List;

final class DealRecordResponse extends ResponseBase {
	private static final long serialVersionUID = 1L;
	public List<DealRecord> records = new ArrayList<DealRecord>();
}
