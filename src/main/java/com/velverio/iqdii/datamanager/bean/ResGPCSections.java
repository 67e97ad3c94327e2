/*
 * Serializable holder grouping a list of Cols, a MarketStatus and a list of ResSection entries,
 * with public fields and matching accessors.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResGPCSections implements Serializable{
	public ArrayList<Cols> cols;
	public MarketStatus mkt_sta;
	/**
	 * Serialization writes every element of both lists, so Cols and ResSection must be
	 * serializable as well.
	 */
	public ArrayList<ResSection> sections;
	
	public ArrayList<Cols> getCols() {
		return cols;
	}
	public MarketStatus getMkt_sta() {
		return mkt_sta;
	}
	public ArrayList<ResSection> getSections() {
		return sections;
	}
	public void setCols(ArrayList<Cols> cols) {
		this.cols = cols;
	}
	public void setMkt_sta(MarketStatus mkt_sta) {
		this.mkt_sta = mkt_sta;
	}
	public void setSections(ArrayList<ResSection> sections) {
		this.sections = sections;
	}

	
	
	
}
