/*
 * Response holding StockDetail2 rows in a public list that starts empty, plus inherited status
 * fields.
 */
package com.fennoto.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class StockDetailResponse extends ResponseBase implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public List<StockDetail2> stockDetails = new ArrayList<StockDetail2>();
}
