/*
 * Serializable set of three strings, zd, name and zdf, with getters and setters; MarketDetail
 * holds one in its lead field.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

public class Load implements Serializable {

	public String zd;
	public String name;
	public String zdf;

	public String getName() {
		return name;
	}

	public String getZd() {
		return zd;
	}

	public String getZdf() {
		return zdf;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setZd(String zd) {
		this.zd = zd;
	}
	public void setZdf(String zdf) {
		this.zdf = zdf;
	}
}
