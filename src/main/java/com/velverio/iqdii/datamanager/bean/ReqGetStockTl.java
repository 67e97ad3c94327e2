/*
 * Paged request for users' views on a stock. code, page and num start null after the
 * CommonParams-only constructor and are filled through setters.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

/**
 * @Description: TODO(获取股友对于股票的观点)
 */
public class ReqGetStockTl extends ReqParams {

	public String code;//股票代码
	public String page;//页数
	public String num;//每页条数

	public ReqGetStockTl(CommonParams comParams) {
		super(comParams);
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
