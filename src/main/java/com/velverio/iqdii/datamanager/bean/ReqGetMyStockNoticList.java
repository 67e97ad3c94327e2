/*
 * Like ReqGetMyNotice, but the single added field is chk_code, given at construction.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

/**
 * @Description: TODO(批量获取 自选股 的公告 信息)
 */
public class ReqGetMyStockNoticList extends ReqParams{

	public String chk_code;
	
	public ReqGetMyStockNoticList(CommonParams comParams,String chk_code) {
		super(comParams);
		this.chk_code=chk_code;
	}
	
}
