/*
 * Carries one stock's financial detail figures as thirty-four String fields, each with a plain
 * getter and setter and no validation, conversion or derived values. The fields are public as well
 * as wrapped by accessors, so callers may fill or read them either way and both reach the same
 * storage. No constructor is declared, so the implicit no-argument one leaves every figure null
 * until something assigns it. With no equals or hashCode, two instances compare by identity only.
 */
package com.velverio.iqdii.datamanager.bean;

/**
 * 
 * 股票财务明细数据
*
 */
public class StockFinanceDetail {
	
    /**
     * Every figure keeps the text it was given, and nothing here parses it. A percentage, a ratio
     * or an empty value stays whatever string the filler supplied, so any arithmetic must parse it
     * itself and cope with null or non-numeric text.
     */
    public String mll ; //毛利率
    public String lxzf ;//利息资付
    public String jll ;//净利率
    public String zcfz ;//资产负债
    public String yszzt ;//应收周转率
    public String chzzt ;//存货周转率
    public String ldzzt ;//流动周转率
    public String srhb ;//收入环比
    public String chzzl ;//存货周转率
    public String jzzzl ;//净资周转率
    public String zzzzl ;//总资周转率
    public String mgzzl ;//每股周转率
    public String qybl ;//权益比率
    public String ldbl ;//流动比率
    public String sdbl ;//速动比率
    public String srzzl ;//收入周转率
    public String xjbl ;//现金比率
    public String xjbz ;//现金周转率
    public String jzsy ;//净资收益
    public String lrzzl ;//利润周转率
    public String ldzzl ;//流动周转率
    public String mgjz ;//每股净值
    public String sr ;//收入
    public String mgsr ;//每股收入
    public String jlr ;//净利润
    public String mgsy ;//每股收益
    public String mgxj ;//每股现金
    public String xjhb ;//现金获比
    public String lrhb ;//利润获比
    public String yszzl ;//应收周转率
    public String xjlrb ;//现金利润比
    public String xjfzb ;//现金负债比
    /**
     * srhb, srtb, lrhb and lrtb are independent strings. None of them is computed from sr, jlr or
     * any other field here, so keeping related figures consistent is up to whoever fills the
     * object.
     */
    public String lrtb ;//利润同比
    public String srtb ;//收入同比
	/**
	 * Getters return the stored reference unchanged, so a field that was never set reads back as
	 * null rather than as an empty string or zero.
	 */
	public String getMll() {
		return mll;
	}
	public String getLxzf() {
		return lxzf;
	}
	public String getJll() {
		return jll;
	}
	public String getZcfz() {
		return zcfz;
	}
	public String getYszzt() {
		return yszzt;
	}
	public String getChzzt() {
		return chzzt;
	}
	public String getLdzzt() {
		return ldzzt;
	}
	public String getSrhb() {
		return srhb;
	}
	public String getChzzl() {
		return chzzl;
	}
	public String getJzzzl() {
		return jzzzl;
	}
	public String getZzzzl() {
		return zzzzl;
	}
	public String getMgzzl() {
		return mgzzl;
	}
	public String getQybl() {
		return qybl;
	}
	public String getLdbl() {
		return ldbl;
	}
	public String getSdbl() {
		return sdbl;
	}
	public String getSrzzl() {
		return srzzl;
	}
	public String getXjbl() {
		return xjbl;
	}
	public String getXjbz() {
		return xjbz;
	}
	public String getJzsy() {
		return jzsy;
	}
	public String getLrzzl() {
		return lrzzl;
	}
	public String getLdzzl() {
		return ldzzl;
	}
	public String getMgjz() {
		return mgjz;
	}
	public String getSr() {
		return sr;
	}
	public String getMgsr() {
		return mgsr;
	}
	public String getJlr() {
		return jlr;
	}
	public String getMgsy() {
		return mgsy;
	}
	public String getMgxj() {
		return mgxj;
	}
	public String getXjhb() {
		return xjhb;
	}
	public String getLrhb() {
		return lrhb;
	}
	public String getYszzl() {
		return yszzl;
	}
	public String getXjlrb() {
		return xjlrb;
	}
	public String getXjfzb() {
		return xjfzb;
	}
	public String getLrtb() {
		return lrtb;
	}
	public String getSrtb() {
		return srtb;
	}
	/**
	 * Setters store the argument as given, null or empty text included, and overwrite any earlier
	 * value.
	 */
	public void setMll(String mll) {
		this.mll = mll;
	}
	public void setLxzf(String lxzf) {
		this.lxzf = lxzf;
	}
	public void setJll(String jll) {
		this.jll = jll;
	}
	public void setZcfz(String zcfz) {
		this.zcfz = zcfz;
	}
	public void setYszzt(String yszzt) {
		this.yszzt = yszzt;
	}
	public void setChzzt(String chzzt) {
		this.chzzt = chzzt;
	}
	public void setLdzzt(String ldzzt) {
		this.ldzzt = ldzzt;
	}
	public void setSrhb(String srhb) {
		this.srhb = srhb;
	}
	public void setChzzl(String chzzl) {
		this.chzzl = chzzl;
	}
	public void setJzzzl(String jzzzl) {
		this.jzzzl = jzzzl;
	}
	public void setZzzzl(String zzzzl) {
		this.zzzzl = zzzzl;
	}
	public void setMgzzl(String mgzzl) {
		this.mgzzl = mgzzl;
	}
	public void setQybl(String qybl) {
		this.qybl = qybl;
	}
	public void setLdbl(String ldbl) {
		this.ldbl = ldbl;
	}
	public void setSdbl(String sdbl) {
		this.sdbl = sdbl;
	}
	public void setSrzzl(String srzzl) {
		this.srzzl = srzzl;
	}
	public void setXjbl(String xjbl) {
		this.xjbl = xjbl;
	}
	public void setXjbz(String xjbz) {
		this.xjbz = xjbz;
	}
	public void setJzsy(String jzsy) {
		this.jzsy = jzsy;
	}
	public void setLrzzl(String lrzzl) {
		this.lrzzl = lrzzl;
	}
	public void setLdzzl(String ldzzl) {
		this.ldzzl = ldzzl;
	}
	public void setMgjz(String mgjz) {
		this.mgjz = mgjz;
	}
	public void setSr(String sr) {
		this.sr = sr;
	}
	public void setMgsr(String mgsr) {
		this.mgsr = mgsr;
	}
	public void setJlr(String jlr) {
		this.jlr = jlr;
	}
	public void setMgsy(String mgsy) {
		this.mgsy = mgsy;
	}
	public void setMgxj(String mgxj) {
		this.mgxj = mgxj;
	}
	public void setXjhb(String xjhb) {
		this.xjhb = xjhb;
	}
	public void setLrhb(String lrhb) {
		this.lrhb = lrhb;
	}
	public void setYszzl(String yszzl) {
		this.yszzl = yszzl;
	}
	public void setXjlrb(String xjlrb) {
		this.xjlrb = xjlrb;
	}
	public void setXjfzb(String xjfzb) {
		this.xjfzb = xjfzb;
	}
	public void setLrtb(String lrtb) {
		this.lrtb = lrtb;
	}
	public void setSrtb(String srtb) {
		this.srtb = srtb;
	}

}
