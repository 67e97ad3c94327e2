/*
 * Request for a ranked stock list. Its five string fields, zdf, asc, para, type and code, are all
 * filled through setters after the CommonParams-only constructor, and any field whose setter is
 * skipped stays null.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

/**
 * @Description: TODO(获取沪深股列表)
 */
public class ReqGetStockRankList extends ReqParams{
	public ReqGetStockRankList(CommonParams comParams) {
		super(comParams);
	}
	
	public String zdf;
	public String asc;
	public String para;
	public String type; 
	public String code;
	
	public String getAsc() {
		return asc;
	}
	public String getCode() {
		return code;
	}
	public String getPara() {
		return para;
	}
	public String getType() {
		return type;
	}
	public String getZdf() {
		return zdf;
	}
	public void setAsc(String asc) {
		this.asc = asc;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setPara(String para) {
		this.para = para;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setZdf(String zdf) {
		this.zdf = zdf;
	}
	
	
}
