/*
 * Holds one page of TL entries together with online, page, total_num and code strings; every value
 * is exposed both as a public field and through accessors.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

public class ResGetStockTl {

	public ArrayList<TL> list;
	/**
	 * Kept as a String like the paging fields, so any numeric use needs parsing by the caller.
	 */
	public String online;
	public String page;
	public String total_num;
	public String code;

	public String getCode() {
		return code;
	}

	public ArrayList<TL> getList() {
		return list;
	}

	public String getOnline() {
		return online;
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

	public void setList(ArrayList<TL> list) {
		this.list = list;
	}

	public void setOnline(String online) {
		this.online = online;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setTotal_num(String total_num) {
		this.total_num = total_num;
	}

}
