/*
 * Non-paged counterpart of ReqGetNewsComment that carries only the news id.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

/**
 * @Description: 按新闻id获取新闻评论
 */
public class ReqGetNewsConment extends ReqParams{

	public String nid;//新闻id
	
	public ReqGetNewsConment(CommonParams comParams,String nid) {
		super(comParams);
		this.nid=nid;
	}
	
}
