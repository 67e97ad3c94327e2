/*
 * Single market_code string with a getter and setter; LoginRes keeps a list of these.
 */
package com.velverio.iqdii.datamanager.bean;

public class Market {
	public String market_code;

	public String getMarket_code() {
		return market_code;
	}

	public void setMarket_code(String market_code) {
		this.market_code = market_code;
	}
	
	

}
