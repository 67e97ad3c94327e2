/*
 * Adds only the ver string, set once in the constructor, to the common request fields.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

/**
 * @Description: TODO(获取沪港通数据)
 */
public class ReqGetHGT extends ReqParams {

	public String ver;

	/**
	 * @param ver 版本号
	 */
	public ReqGetHGT(CommonParams comParams,String ver) {
		super(comParams);
		this.ver = ver;
	}

}
