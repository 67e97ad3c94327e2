/*
 * Serializable row of quote figures for one stock, all kept as strings, plus a selection flag and
 * two AH references. Identity rests on code alone: equals and hashCode ignore every other field.
 * So two instances with the same code but different prices are equal and collapse into one entry
 * in a HashSet or HashMap key.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 项目名称：IQDII 
 * 类描述：我的自选股
 */
public class MyStock implements Serializable {
	/*
	 * code String 股票代码 HK02318 name String 股票名称 xj double 现价 5.000 zd double
	 * 涨跌 0.126 zdf double 涨跌幅 0.04 ze double 368.1243 lt float 流通股本
	 * 8530406678 sz float 总股本 9544182193 hs float 换手率 0.043 bj float
	 * 765.0 ld_name String 权证正股名称 type String 股票类型
	 */
	/** 股票代码 */
	public String code;
	/** 股票名称 */
	public String name;
	/** 现价 */
	public String xj;
	/** 涨跌 */
	public String zd;
	/** 涨跌幅 */
	public String zdf;
	public String ze;
	/** 流通股本 */
	public String lt;
	public String sz;
	/** 换手率 */
	public String hs;
	public String bj;
	/** 权证正股名称 */
	public String ld_name;
	/** 股票类型 */
	public String type;
	/** 是否选中 **/
	public boolean isCheck;
	/** A股的信息 **/
	public AH a;
	/** H股的信息 **/
	public AH h;

	/**
	 * Equal only when the other object has exactly the class MyStock, not a subclass, and both
	 * codes are null or both are equal. Price, name and isCheck play no part.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (getClass() != o.getClass()) {
			return false;
		}
		MyStock other = (MyStock) o;
		if (code == null) {
			if (other.code != null) {
				return false;
			}
		} else if (!code.equals(other.code)) {
			return false;
		}
		return true;
	}

	public AH getA() {
		return a;
	}

	public String getBj() {
		return bj;
	}

	public String getCode() {
		return code;
	}

	public AH getH() {
		return h;
	}

	public String getHs() {
		return hs;
	}

	public String getLd_name() {
		return ld_name;
	}

	public String getLt() {
		return lt;
	}

	public String getName() {
		return name;
	}

	public String getSz() {
		return sz;
	}

	public String getType() {
		return type;
	}

	public String getXj() {
		return xj;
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

	/**
	 * Hashes code alone so it stays consistent with equals. A null code gives 31 * 1 + 0 = 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (code == null ? 0 : code.hashCode());
		return result;
	}

	/**
	 * isCheck is not part of equals or hashCode, so toggling it through setCheck never moves the
	 * object within a hash collection.
	 */
	public boolean isCheck() {
		return isCheck;
	}

	public void setA(AH a) {
		this.a = a;
	}

	public void setBj(String bj) {
		this.bj = bj;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setH(AH h) {
		this.h = h;
	}

	public void setHs(String hs) {
		this.hs = hs;
	}

	public void setLd_name(String ld_name) {
		this.ld_name = ld_name;
	}

	public void setLt(String lt) {
		this.lt = lt;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSz(String sz) {
		this.sz = sz;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setXj(String xj) {
		this.xj = xj;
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

}
