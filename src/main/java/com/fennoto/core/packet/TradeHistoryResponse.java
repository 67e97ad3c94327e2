/*
 * Carries the trade records ResponseParser reads from "TH"; the list stays empty unless the result
 * is "1".
 */
package com.fennoto.core.packet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TradeHistoryResponse extends ResultResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public List<OrderRecord> tradeHistory = new ArrayList<OrderRecord>();
}
