/*
 * Request for a channel's news list. It builds on the ReqParams state passed in through
 * CommonParams and adds cid, sumlen, num and page, which start null and are filled through the
 * setters before use.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

/**
 * @Description: TODO(获取频道新闻列表)
 */
public class ReqGetChannelNewsList extends ReqParams{

	public String cid;
	public String sumlen;
	public String num;
	public String page;

	public ReqGetChannelNewsList(CommonParams comParams) {
		super(comParams);
	}


	public String getCid() {
		return cid;
	}

	public String getNum() {
		return num;
	}

	public String getPage() {
		return page;
	}

	public String getSumlen() {
		return sumlen;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setSumlen(String sumlen) {
		this.sumlen = sumlen;
	}


}
