/*
 * Holds two private strings, chs and cht, that are reachable only through their getters and
 * setters.
 */
package com.velverio.iqdii.datamanager.bean;

public class Title {
    private String chs ;//正主信息
    private String cht ;//副主信息
	
    public String getChs() {
		return chs;
	}
	public String getCht() {
		return cht;
	}
	public void setChs(String chs) {
		this.chs = chs;
	}
	public void setCht(String cht) {
		this.cht = cht;
	}


}
