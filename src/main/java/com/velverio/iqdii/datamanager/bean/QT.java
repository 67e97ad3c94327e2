/*
 * QT is a serializable holder of quote-style text values. Every field is a public String, so
 * callers may assign fields directly or use the matching getters and setters, which copy the
 * reference with no parsing, trimming or validation. Only xj starts with a value. Every other
 * field is null until something assigns it, so readers must handle null for any field that a given
 * response did not fill.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

public class QT implements Serializable{


	/**
	 * Date and time are kept as the raw text they were set with, and no format is enforced, so
	 * comparing or sorting them needs parsing by the caller.
	 */
	public String date;
	public String time;
	public String hs;

	public String nz;
	public String cxd;
	public String zx;
	public String csz;
	public String msg;
	public String xsj;
	public String cfg;
	public String cpp;
	public String h52;//52周最高
	public String l52;//52周最低

	public String zs;
	/**
	 * xj starts as the display text "- -" so that a reader gets a placeholder instead of null
	 * before any data arrives; setting it to null later removes that placeholder.
	 */
	public String xj = "- -";

	public String np;
	public String wp;

	public String zl;

	public String gg;

	public String sz;

	public String yj;
	public String dq;

	public String hi;
	public String lo;

	public String hg;
	public String sy;
	public String lot;

	public String jk;
	public String lt;
	public String mgsy;
	public String zbl;
	public String zdf;

	public String zf;

	public String ze;

	public String zd;

	/**
	 * Adds nothing beyond the field initializers, so a new instance has xj set to "- -" and all
	 * other fields null.
	 */
	public QT() {
		super();
	}
	
	

	/**
	 * Each getter returns its field as stored, with no fallback value, so a field that was never
	 * set comes back as null.
	 */
	public String getCfg() {
		return cfg;
	}



	public String getCpp() {
		return cpp;
	}



	public String getCsz() {
		return csz;
	}



	public String getCxd() {
		return cxd;
	}



	public String getDate() {
		return date;
	}



	public String getDq() {
		return dq;
	}



	public String getGg() {
		return gg;
	}



	public String getH52() {
		return h52;
	}



	public String getHg() {
		return hg;
	}



	public String getHi() {
		return hi;
	}



	public String getHs() {
		return hs;
	}



	public String getJk() {
		return jk;
	}



	public String getL52() {
		return l52;
	}



	public String getLo() {
		return lo;
	}



	public String getLot() {
		return lot;
	}



	public String getLt() {
		return lt;
	}



	public String getMgsy() {
		return mgsy;
	}



	public String getMsg() {
		return msg;
	}



	public String getNp() {
		return np;
	}



	public String getNz() {
		return nz;
	}



	public String getSy() {
		return sy;
	}



	public String getSz() {
		return sz;
	}



	public String getTime() {
		return time;
	}



	public String getWp() {
		return wp;
	}



	/**
	 * Unlike the other getters, this one returns "- -" on a fresh instance because of the field
	 * initializer.
	 */
	public String getXj() {
		return xj;
	}



	public String getXsj() {
		return xsj;
	}



	public String getYj() {
		return yj;
	}



	public String getZbl() {
		return zbl;
	}



	public String getZd() {
		return zd;
	}



	public String getZdf() {
		return zdf;
	}



	public String getZe() {
		return ze;
	}



	public String getZf() {
		return zf;
	}



	public String getZl() {
		return zl;
	}



	public String getZs() {
		return zs;
	}



	public String getZx() {
		return zx;
	}



	/**
	 * Each setter stores the argument as is and accepts null or an empty string; since the fields
	 * are public, direct assignment bypasses these methods with the same effect.
	 */
	public void setCfg(String cfg) {
		this.cfg = cfg;
	}



	public void setCpp(String cpp) {
		this.cpp = cpp;
	}



	public void setCsz(String csz) {
		this.csz = csz;
	}



	public void setCxd(String cxd) {
		this.cxd = cxd;
	}



	public void setDate(String date) {
		this.date = date;
	}



	public void setDq(String dq) {
		this.dq = dq;
	}



	public void setGg(String gg) {
		this.gg = gg;
	}



	public void setH52(String h52) {
		this.h52 = h52;
	}



	public void setHg(String hg) {
		this.hg = hg;
	}



	public void setHi(String hi) {
		this.hi = hi;
	}



	public void setHs(String hs) {
		this.hs = hs;
	}



	public void setJk(String jk) {
		this.jk = jk;
	}



	public void setL52(String l52) {
		this.l52 = l52;
	}



	public void setLo(String lo) {
		this.lo = lo;
	}



	public void setLot(String lot) {
		this.lot = lot;
	}



	public void setLt(String lt) {
		this.lt = lt;
	}



	public void setMgsy(String mgsy) {
		this.mgsy = mgsy;
	}



	public void setMsg(String msg) {
		this.msg = msg;
	}



	public void setNp(String np) {
		this.np = np;
	}



	public void setNz(String nz) {
		this.nz = nz;
	}



	public void setSy(String sy) {
		this.sy = sy;
	}



	public void setSz(String sz) {
		this.sz = sz;
	}



	public void setTime(String time) {
		this.time = time;
	}



	public void setWp(String wp) {
		this.wp = wp;
	}



	public void setXj(String xj) {
		this.xj = xj;
	}



	public void setXsj(String xsj) {
		this.xsj = xsj;
	}



	public void setYj(String yj) {
		this.yj = yj;
	}



	public void setZbl(String zbl) {
		this.zbl = zbl;
	}



	public void setZd(String zd) {
		this.zd = zd;
	}



	public void setZdf(String zdf) {
		this.zdf = zdf;
	}



	public void setZe(String ze) {
		this.ze = ze;
	}



	public void setZf(String zf) {
		this.zf = zf;
	}



	public void setZl(String zl) {
		this.zl = zl;
	}



	public void setZs(String zs) {
		this.zs = zs;
	}



	public void setZx(String zx) {
		this.zx = zx;
	}

	

}
