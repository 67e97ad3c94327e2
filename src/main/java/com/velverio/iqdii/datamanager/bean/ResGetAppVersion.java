/*
 * Holds four strings, set together by the constructor or one by one through setters.
 */
package com.velverio.iqdii.datamanager.bean;

public class ResGetAppVersion {
	public String ver;
	public String date;
	public String tip;
	public String url;
	
	public ResGetAppVersion() {}
	
	/**
	 * All four parameters are Strings, so passing them in the wrong order still compiles; the
	 * order is ver, date, tip, url.
	 */
	public ResGetAppVersion(String ver, String date, String tip, String url) {
		this.ver = ver;
		this.date = date;
		this.tip = tip;
		this.url = url;
	}
	
	public String getDate() {
		return date;
	}
	public String getTip() {
		return tip;
	}
	public String getUrl() {
		return url;
	}
	public String getVer() {
		return ver;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setVer(String ver) {
		this.ver = ver;
	}
}
