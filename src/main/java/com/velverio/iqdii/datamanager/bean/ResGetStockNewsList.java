/*
 * Holds code, total_num and page strings and a list of StockNews entries.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

public class ResGetStockNewsList {
	
	public String code;
	/**
	 * Paging values are strings, so null means unset and numeric use needs parsing; nothing here
	 * ties total_num to the list's actual size.
	 */
	public String total_num;
	public String page;
	public ArrayList<StockNews> list;
	public String getCode() {
		return code;
	}
	public ArrayList<StockNews> getList() {
		return list;
	}
	public String getPage() {
		return page;
	}
	public String getTotal_num() {
		return total_num;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setList(ArrayList<StockNews> list) {
		this.list = list;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public void setTotal_num(String total_num) {
		this.total_num = total_num;
	}
	

}
