package com.fennoto.a.trade;

import java.util.List;

/**
 * Common result shape: a status, a message and the field items.
 */
public abstract class TradeResultBase {
	public abstract String getStatus();
	public abstract String getMessage();
	public abstract List<RecordField> getItems();
}
