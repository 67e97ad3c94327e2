/*
 * Serializable pair of a MarketStatus and a time string. The getters and setters only read and
 * write these two public fields.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 项目名称：IQDII
 * 类描述：市场状态和具体时间
 */
public class MarketStatusAndTime implements Serializable {
	/**市场状态*/
	public MarketStatus mkt_sta;
	/**market_time	string	Y	1409111001	最后的更新时间	HHMMSS*/
	public String time;
	public MarketStatus getMkt_sta() {
		return mkt_sta;
	}
	public String getTime() {
		return time;
	}
	public void setMkt_sta(MarketStatus mkt_sta) {
		this.mkt_sta = mkt_sta;
	}
	public void setTime(String time) {
		this.time = time;
	}
	

}
