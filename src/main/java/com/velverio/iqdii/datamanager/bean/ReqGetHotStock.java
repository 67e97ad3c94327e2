/*
 * Paged request for hot stocks. page and num come from the constructor and can be changed through
 * the setters when the caller moves to another page.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

/**
 * @Description: TODO(获取热门股数据)
 */
public class ReqGetHotStock extends ReqParams{

	public String page;
	public String num;

	/**
	 * @param page 当前页数
	 * @param num 最大数量
	 */
	public ReqGetHotStock(CommonParams comParams,String page,String num) {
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

	public void setNum(String num) {
		this.num = num;
	}

	public void setPage(String page) {
		this.page = page;
	}
		
}
