/*
 * Holds a paged list of NewsChannel entries with tid, total_num and page strings.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

public class ResGetHotChannel {
	public String tid;
	public String total_num;
	public String page;
	public ArrayList<NewsChannel> list;
	
	public ResGetHotChannel(){}
	
	/**
	 * The first argument is stored in tid; there is no separate uid field.
	 */
	public ResGetHotChannel(String uid, String total_num, String page,
			ArrayList<NewsChannel> list) {
		this.tid = uid;
		this.total_num = total_num;
		this.page = page;
		this.list = list;
	}
	
	public ArrayList<NewsChannel> getList() {
		return list;
	}
	public String getPage() {
		return page;
	}
	public String getTotal_num() {
		return total_num;
	}
	/**
	 * getUid and setUid read and write tid, so the two names refer to one value.
	 */
	public String getUid() {
		return tid;
	}
	public void setList(ArrayList<NewsChannel> list) {
		this.list = list;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public void setTotal_num(String total_num) {
		this.total_num = total_num;
	}
	public void setUid(String uid) {
		this.tid = uid;
	}

}
