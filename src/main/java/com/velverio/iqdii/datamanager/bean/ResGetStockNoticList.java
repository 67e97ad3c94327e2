/*
 * Carries one page of stock notices: a StockNews list with page, total_num and code strings, all
 * public and also reachable through accessors that do no checks.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

public class ResGetStockNoticList {
	
	/**
	 * Null until assigned; getList returns it as is, so callers check it before iterating.
	 */
	public ArrayList<StockNews> list;
	public String page;
	public String total_num;
	public String code;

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
