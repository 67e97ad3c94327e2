/*
 * Serializable holder of a list of StockMessage entries with page, total_num and uid strings, all
 * public and also reachable through accessors.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResGetMessageByPage implements Serializable {
	public ArrayList<StockMessage> list;
	public String page;
	/**
	 * Counts and page numbers are strings, so callers parse them before comparing or computing.
	 */
	public String total_num;
	public String uid;
	public ArrayList<StockMessage> getList() {
		return list;
	}
	public String getPage() {
		return page;
	}
	public String getTotal_num() {
		return total_num;
	}
	public String getUid() {
		return uid;
	}
	public void setList(ArrayList<StockMessage> list) {
		this.list = list;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public void setTotal_num(String total_num) {
		this.total_num = total_num;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
}
