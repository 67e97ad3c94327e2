/*
 * Request for market quotes that adds one field, marketType, set in the constructor.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;
import com.velverio.iqdii.datamanager.Ignore;

/**
 * @Description: TODO(请求行情)
 */
public class ReqGetMarketPrice extends ReqParams {

	public ReqGetMarketPrice(CommonParams comParams,String marketType) {
		super(comParams);
		this.marketType=marketType;
	}

	@Ignore
	public String marketType; //行情

}
