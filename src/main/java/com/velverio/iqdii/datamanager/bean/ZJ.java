/*
 * Holds five public String fields, date, shlr, shlc, zllr and zllc, with plain getters and
 * setters. Values are stored as given without parsing, and unset ones stay null.
 */
package com.velverio.iqdii.datamanager.bean;

/**
 * 
 * 资金流向因子
 *
 */
public class ZJ {
    public String date ;//日期暂时不用
    /**
     * Each figure is its own string, and no total or difference is computed from them here.
     */
    public String shlr ;//净流入
    public String shlc ;//流出
    public String zllr ;//净流入
    public String zllc ;//流出
	public String getDate() {
		return date;
	}
	public String getShlr() {
		return shlr;
	}
	public String getShlc() {
		return shlc;
	}
	public String getZllr() {
		return zllr;
	}
	public String getZllc() {
		return zllc;
	}
	
	public void setDate(String date) {
		this.date = date;
	}
	public void setShlr(String shlr) {
		this.shlr = shlr;
	}
	public void setShlc(String shlc) {
		this.shlc = shlc;
	}
	public void setZllr(String zllr) {
		this.zllr = zllr;
	}
	public void setZllc(String zllc) {
		this.zllc = zllc;
	}

    
}
