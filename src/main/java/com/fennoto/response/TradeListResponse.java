/*
 * Response holding TradeItem entries in a package-visible list that starts empty.
 */
package com.fennoto.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class TradeListResponse extends ResponseBase implements Serializable {
	private static final long serialVersionUID = 1L;
	
	List<TradeItem> trades = new ArrayList<TradeItem>();
}
