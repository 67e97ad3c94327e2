/*
 * Pair of strings, staues and des, with getters and setters; nothing links or checks them.
 */
package com.velverio.iqdii.datamanager.bean;

/**
 * 市场状态信息
 */

public class MarketStatuesDes {

	public String staues;

	public String des;

	public String getDes() {
		return des;
	}

	public String getStaues() {
		return staues;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setStaues(String staues) {
		this.staues = staues;
	}

}
