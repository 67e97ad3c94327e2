/*
 * Serializable holder of a list of Chns, a list of News, and page and total_num strings.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResGetHotNews implements Serializable{
	
	public ArrayList<Chns> chns;
	
	public ArrayList<News> list;
	
	/**
	 * Paging values are strings, so a missing value is null and numeric use needs parsing first.
	 */
	public String page;
	public String total_num;
	public ArrayList<Chns> getChns() {
		return chns;
	}
	public ArrayList<News> getList() {
		return list;
	}
	public String getPage() {
		return page;
	}
	public String getTotal_num() {
		return total_num;
	}
	public void setChns(ArrayList<Chns> chns) {
		this.chns = chns;
	}
	public void setList(ArrayList<News> list) {
		this.list = list;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public void setTotal_num(String total_num) {
		this.total_num = total_num;
	}

}
