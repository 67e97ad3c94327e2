/*
 * Paged request for hot channels whose page and num are given at construction and can be changed
 * later through the setters.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

/**
 * @Description: TODO(获取热门频道列表)
 */
public class ReqGetHotChannel extends ReqParams{

	public String page;//页数
	public String num;//每页条数

	public ReqGetHotChannel(CommonParams comParams,String page, String num) {
		super(comParams);
		this.page = page;
		this.num = num;
		
	}

	public String getNum() {
		return num;
	}

	public String getPage() {
		return page;
	}

	/**
	 * These overrides read and write the uid field inherited from ReqParams directly, so in this
	 * class they act as plain accessors for that field.
	 */
	@Override
	public String getUid() {
		return uid;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setPage(String page) {
		this.page = page;
	}

	@Override
	public void setUid(String uid) {
		this.uid = uid;
	}	
	
}
