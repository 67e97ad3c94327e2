/*
 * Request for stocks related to a given code. code, para, asc and type are all fixed in the
 * constructor, and the class has no setters.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

/**
 * @Description: TODO(获取关联股票)
 */
public class ReqGetStockRelated extends ReqParams{
	
	public String code;
	public String para;
	public String asc;
	public String type;
	
	public ReqGetStockRelated(CommonParams comParams, String code, String para, String asc, String type) {
		super(comParams);
		this.code = code;
		this.para = para;
		this.asc = asc;
		this.type = type;
	}
}
