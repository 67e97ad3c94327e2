/*
 * Paged request for a news item's comments. The news id, page and num are given together at
 * construction, and each can be replaced through its setter, for example to advance page on the
 * next fetch.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

/**
 * @Description: TODO(获取新闻评论)
 */
public class ReqGetNewsComment extends ReqParams{

	public String nid;//新闻id
	public String page;//当前页数
	public String num;//后台要取的数
	
	public ReqGetNewsComment(CommonParams comParams,String nid, String page, String num) {
		super(comParams);
		this.nid = nid;
		this.page = page;
		this.num = num;
	}

	public String getNid() {
		return nid;
	}

	public String getNum() {
		return num;
	}

	public String getPage() {
		return page;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setPage(String page) {
		this.page = page;
	}
	
	
	
}
