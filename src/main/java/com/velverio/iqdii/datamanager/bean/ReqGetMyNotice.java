/*
 * Adds a single code string, set once in the constructor, to the common request fields.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

/**
 * @Description: TODO(批量获取 自选股 的公告 信息)
 */
public class ReqGetMyNotice extends ReqParams{

	public String code;
	
	public ReqGetMyNotice(CommonParams comParams,String code) {
		super(comParams);
		this.code=code;
	}
}
