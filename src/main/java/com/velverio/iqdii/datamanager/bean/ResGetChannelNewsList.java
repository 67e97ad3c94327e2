/*
 * Holds a list of News plus id, title, paging and count fields; the counts mix int and String
 * types.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

public class ResGetChannelNewsList {
	public String cid;
	public String title;
	public String tid;
	/**
	 * Kept as a string, so callers must parse it before arithmetic; null here means the value was
	 * never set.
	 */
	public String total_num;
	/**
	 * Primitive int, so an unset value reads as 0 rather than null and cannot be told apart from a
	 * real zero.
	 */
	public int total_day_num;
	public String page;
	public int subs;
	public ArrayList<News> list;
	
	public String getCid() {
		return cid;
	}
	public ArrayList<News> getList() {
		return list;
	}
	public String getPage() {
		return page;
	}
	public int getSubs() {
		return subs;
	}
	public String getTid() {
		return tid;
	}
	public String getTitle() {
		return title;
	}
	public int getTotal_day_num() {
		return total_day_num;
	}
	public String getTotal_num() {
		return total_num;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setList(ArrayList<News> list) {
		this.list = list;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public void setSubs(int subs) {
		this.subs = subs;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTotal_day_num(int total_day_num) {
		this.total_day_num = total_day_num;
	}
	public void setTotal_num(String total_num) {
		this.total_num = total_num;
	}
}
