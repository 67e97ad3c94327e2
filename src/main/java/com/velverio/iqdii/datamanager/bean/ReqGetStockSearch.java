/*
 * Keyword stock search request with two constructors. The three-argument one keeps market at its
 * initializer "AEN"; the four-argument one replaces it, because field initializers run before the
 * constructor body. market has no getter or setter.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

/**
 * @Description: TODO(条件查询关联)
 */
public class ReqGetStockSearch extends ReqParams{
	
	
	public ReqGetStockSearch(CommonParams comParams,String key,String size) {
		super(comParams);
		this.key =key;
		this.size = size;
	}
	
	public ReqGetStockSearch(CommonParams comParams,String key,String size,String market) {
		super(comParams);
		this.key =key;
		this.size = size;
		this.market = market;
	}
	
	public String key;//关键词

	public String size;//size值

	public String market = "AEN"; //股票市场;

	public String getKey() {
		return key;
	}

	public String getSize() {
		return size;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setSize(String size) {
		this.size = size;
	}
}
