/*
 * Serializable list response holding PortfolioItem entries in a list that starts empty and
 * mutable.
 */
package com.fennoto.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class PortfolioListResponse extends ListRecordBase implements Serializable {	
	private static final long serialVersionUID = 1;

	List<PortfolioItem> portfolios = new ArrayList<PortfolioItem>();
}
