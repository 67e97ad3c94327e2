package com.fennoto.trade2;

import java.util.ArrayList;
import java.util.List;

/** Position details, with the reply's result code. */
final class DeliveryList extends ErrorInfo {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, so a reply without details still yields an iterable list.
	 */
	public List<DeliveryEntry> deliveries = new ArrayList<DeliveryEntry>();
}
