/*
 * Serializable bundle of string quote fields plus two AH objects and one Load, each with a getter
 * and setter. No field is parsed or derived from another here, so values are exactly what a caller
 * set and start null. The fields _fri and _all keep their leading underscore in the accessor names
 * get_fri, set_fri, get_all and set_all.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

public class MarketDetail implements Serializable{

	public String flag;
	public String type;
	public String code;
	public String name;
	
	public String per;
	public String zd;    // 涨跌
	public String zdf;      // 涨跌幅
	public String jye;
	public String xj;    // 现价
	public String bj;
	public String fix;
	public String ze;
	public String _fri;
	public String _all;
	
	/**
	 * a and h share the AH type and stay null until setA or setH is called.
	 */
	public AH a;
	
	public AH h;
	/**
	 * Field is named lead while its type is Load; its accessors are getLead and setLead.
	 */
	public Load lead;
	
	
	public AH getA() {
		return a;
	}
	/**
	 * this.bj is the same field the setter writes; the prefix changes nothing.
	 */
	public String getBj() {
		return this.bj;
	}
	public String getCode() {
		return code;
	}
	public String getFix() {
		return fix;
	}
	public String getFlag() {
		return flag;
	}
	public AH getH() {
		return h;
	}

	public String getJye() {
		return jye;
	}
	public Load getLead() {
		return lead;
	}

	public String getName() {
		return name;
	}
	public String getPer() {
		return per;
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
	public String get_all() {
		return _all;
	}
	public String get_fri() {
		return _fri;
	}
	public void setA(AH a) {
		this.a = a;
	}
	public void setBj(String bj) {
		this.bj = bj;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setFix(String fix) {
		this.fix = fix;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setH(AH h) {
		this.h = h;
	}
	public void setJye(String jye) {
		this.jye = jye;
	}
	public void setLead(Load lead) {
		this.lead = lead;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPer(String per) {
		this.per = per;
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
	public void set_all(String _all) {
		this._all = _all;
	}
	public void set_fri(String _fri) {
		this._fri = _fri;
	}
	
}
