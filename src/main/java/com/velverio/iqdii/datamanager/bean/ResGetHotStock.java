/*
 * Holds a paged list of StockSearch results with total_num and page strings, built empty or from
 * all three values at once.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

public class ResGetHotStock {
	public String total_num;
	public String page;
	public ArrayList<StockSearch> list;

	public ResGetHotStock(){}
	
	/**
	 * Stores the given list reference directly, so later changes the caller makes to that list
	 * appear here.
	 */
	public ResGetHotStock(String total_num, String page,
			ArrayList<StockSearch> list) {
		this.total_num = total_num;
		this.page = page;
		this.list = list;
	}

	public ArrayList<StockSearch> getList() {
		return list;
	}

	public String getPage() {
		return page;
	}

	public String getTotal_num() {
		return total_num;
	}

	public void setList(ArrayList<StockSearch> list) {
		this.list = list;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setTotal_num(String total_num) {
		this.total_num = total_num;
	}
}
