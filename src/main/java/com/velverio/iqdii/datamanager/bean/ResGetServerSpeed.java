/*
 * Holds one string, fuzai, with a getter and setter.
 */
package com.velverio.iqdii.datamanager.bean;

public class ResGetServerSpeed {
	public String fuzai;

	public String getFuzai() {
		return fuzai;
	}

	public void setFuzai(String fuzai) {
		this.fuzai = fuzai;
	}
}
