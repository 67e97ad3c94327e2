/*
 * Paged request for one stock's news. code, type, sumlen, page and num are all set after
 * construction through setters, and each stays null until then.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;
import com.velverio.iqdii.datamanager.Ignore;

/**
 * @Description: TODO(获取指定股新闻动态列表)
 */
public class ReqGetStockNewsList extends ReqParams {

	public String code;//股票
	public String type;//新闻类型
	
	@Ignore
	public String sumlen;//当前已拿条数
	public String page;//当前页
	public String num;//要取的数量
	public ReqGetStockNewsList(CommonParams commParams) {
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
	public String getSumlen() {
		return sumlen;
	}
	public String getType() {
		return type;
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
	public void setSumlen(String sumlen) {
		this.sumlen = sumlen;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
	
	
}
