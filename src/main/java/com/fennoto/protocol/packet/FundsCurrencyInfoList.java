/*
 * A ResultBase whose items list starts empty and collects FundsCurrencyInfo entries.
 */
package com.fennoto.protocol.packet;

import java.util.ArrayList;
import java.util.List;

final class FundsCurrencyInfoList extends ResultBase {
	private static final long serialVersionUID = 1L;
	
	public List<FundsCurrencyInfo> items = new ArrayList<FundsCurrencyInfo>();
}
