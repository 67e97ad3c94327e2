/*
 * Response wrapper that holds OrderRecord rows in a mutable ArrayList, empty at the start.
 */
package com.fennoto.a.message;

import java.util.ArrayList;
import java.util.List;

final class OrderRecordResponse extends ResponseBase {
	private static final long serialVersionUID = 1L;
	public List<OrderRecord> records = new ArrayList<OrderRecord>();
}
