/*
 * Paging request with sumlen, page and num. One constructor takes only CommonParams and leaves all
 * three null; the other sets them together. The setters let either form be adjusted afterwards.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

/**
 * @Description: TODO(获取分页)
 */
public class ReqGetTlPage extends ReqParams{

	public String sumlen;//全部数量
	public String page;//页数
	public String num;//条数


	public ReqGetTlPage(CommonParams commParams) {
		super(commParams);
	}


	public ReqGetTlPage(CommonParams commParams,String sumlen, String page, String num) {
		super(commParams);
		this.sumlen = sumlen;
		this.page = page;
		this.num = num;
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
