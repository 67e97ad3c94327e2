/*
 * Holds one page of NewsChannel entries with a uid and a total count; page defaults to "1" and
 * list to an empty ArrayList, so a no-arg instance is ready for entries to be added.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

public class HotNewsChannels {
	
	public String uid;
	
	public String total_num;
	
	public String page = "1";
	
	public ArrayList<NewsChannel> list = new ArrayList<NewsChannel>();


	public HotNewsChannels() {
		super();
	}

	/**
	 * Stores the given list as it is, so a null argument replaces the empty default and getList
	 * then returns null.
	 */
	public HotNewsChannels(String uid, String total_num, String page,
			ArrayList<NewsChannel> list) {
		super();
		this.uid = uid;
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

	public String getUid() {
		return uid;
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
		this.uid = uid;
	}
	
	
	


}
