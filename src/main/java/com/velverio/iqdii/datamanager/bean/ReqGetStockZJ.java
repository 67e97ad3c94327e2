/*
 * Adds only a stock code, given at construction, to the common request fields.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

/**
 * @Description: TODO(获取股票重大事件，业绩预评，资金流向)
 */
public class ReqGetStockZJ extends ReqParams {

	public String code;


	public ReqGetStockZJ(CommonParams comParams,String code) {
		super(comParams);
		this.code = code;


	}

}
