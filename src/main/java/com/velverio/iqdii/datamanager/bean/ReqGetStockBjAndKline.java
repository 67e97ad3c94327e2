/*
 * Request for a stock's K-line data, built from CommonParams only. code, type, fq, start and count
 * stay null until their setters run, so a caller sets each one it needs before use. Numeric values
 * such as start and count are held as strings, for example count "100" rather than 100.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

/**
 * @Description: TODO(获取K线)
 */
public class ReqGetStockBjAndKline extends ReqParams{

	public String code;
	public String type;
	public String fq;
	public String start;
	public String count;
	
	public ReqGetStockBjAndKline(CommonParams comParams){
		super(comParams);
	}	
	public String getCode() {
		return code;
	}
	
	public String getCount() {
		return count;
	}
	public String getFq() {
		return fq;
	}
	public String getStart() {
		return start;
	}
	public String getType() {
		return type;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	
	public void setCount(String count) {
		this.count = count;
	}
	
	
	public void setFq(String fq) {
		this.fq = fq;
	}
	public void setStart(String start) {
		this.start = start;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
	
}
