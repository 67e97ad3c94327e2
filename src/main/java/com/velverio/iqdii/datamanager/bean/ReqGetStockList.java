/*
 * Request holding one extra string, urlParames, that is annotated @Ignore and filled through its
 * setter after construction.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;
import com.velverio.iqdii.datamanager.Ignore;

/**
 * @Description: TODO(单支股票信息)
 */
public class ReqGetStockList extends ReqParams{
	
	
	@Ignore
	public String urlParames;
	
	public ReqGetStockList(CommonParams comParams) {
		super(comParams);
	}

	public String getUrlParames() {
		return urlParames;
	}

	public void setUrlParames(String urlParames) {
		this.urlParames = urlParames;
	}

	
}
