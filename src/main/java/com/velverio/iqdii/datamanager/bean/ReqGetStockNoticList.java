/*
 * Paged request for one stock's notices. Unlike ReqGetMyStockNoticList, it takes code, page and
 * num through setters after construction, leaving them null until then.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

/**
 * @Description: TODO(获取指定股公告分页)
 */
public class ReqGetStockNoticList extends ReqParams{

	public String code;
	public String page;
	public String num;

	
	public ReqGetStockNoticList(CommonParams commParams) {
		super(commParams);
	}

	public String getCode() {
		return code;
	}

	public String getNum() {
		return num;
	}

	public String getPage() {
		return page;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setPage(String page) {
		this.page = page;
	}

	
	
}
