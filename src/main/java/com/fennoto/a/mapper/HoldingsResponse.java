/*
 * Holds the SR table's holdings with the reply's result code and error text.
 */
package com.fennoto.a.mapper;

import java.util.ArrayList;
import java.util.List;

/** The SR table: holdings. */
public final class HoldingsResponse extends ErrorDetail {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty rather than null.
	 */
	public List<HoldingRecord> records = new ArrayList<HoldingRecord>();
}
