/*
 * Top-level market list result: one MarketStatus plus every ResSection, serializable as a whole
 * only if MarketStatus and the nested types are serializable too.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description: 大盘列表数据
 */
public class ResSections implements Serializable {

	public MarketStatus mkt_sta;
	public ArrayList<ResSection> sections;// 大盘列表的所有版块
	
	public ResSections(){
		super();
	}

	public MarketStatus getMkt_sta() {
		return mkt_sta;
	}

	public ArrayList<ResSection> getSections() {
		return sections;
	}

	public void setMkt_sta(MarketStatus mkt_sta) {
		this.mkt_sta = mkt_sta;
	}

	public void setSections(ArrayList<ResSection> sections) {
		this.sections = sections;
	}

}
