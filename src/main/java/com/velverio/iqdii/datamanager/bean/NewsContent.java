/*
 * Plain holder of a title, nid, page and total_num, all as strings, plus a list of Tages. No field
 * is initialised, so each one is null until its setter runs.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

/**
 * 项目名称：IQDII
 * 类描述：新闻板块的lable
 */
public class NewsContent {
	public String total_num;

	public ArrayList<Tages> tags;

	public String title;

	public String page;

	public String nid;
	
	public String getNid() {
		return nid;
	}

	public String getPage() {
		return page;
	}

	public ArrayList<Tages> getTags() {
		return tags;
	}

	public String getTitle() {
		return title;
	}

	public String getTotal_num() {
		return total_num;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public void setPage(String page) {
		this.page = page;
	}

	/**
	 * Stores the list reference itself, so the caller and this object share one list.
	 */
	public void setTags(ArrayList<Tages> tags) {
		this.tags = tags;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotal_num(String total_num) {
		this.total_num = total_num;
	}
	

}
