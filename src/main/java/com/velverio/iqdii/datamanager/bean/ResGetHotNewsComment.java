/*
 * Holds a list of News with page and total_num strings; it has the same fields as ResGetHotNews
 * minus the Chns list, and is not Serializable.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

public class ResGetHotNewsComment {
	public String page;
	public String total_num;
	
	public ArrayList<News> list;
	
	public ArrayList<News> getList() {
		return list;
	}

	public String getPage() {
		return page;
	}

	public String getTotal_num() {
		return total_num;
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
