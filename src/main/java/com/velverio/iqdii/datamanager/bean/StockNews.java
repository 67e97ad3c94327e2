/*
 * Stock news or announcement entry: nid, title, summary and time plus atta and atta_url, all
 * strings with paired getters and setters.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 个股新闻/公告项(服务器 JSON: nid,title,summary,time,atta,atta_url)
 */
public class StockNews implements Serializable {

	/**
	 * A fixed version id keeps serialized instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	public String nid;
	public String title;
	public String summary;
	public String time;
	public String atta;
	/**
	 * atta and atta_url are set on their own; nothing here keeps the two in step.
	 */
	public String atta_url;

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAtta() {
		return atta;
	}

	public void setAtta(String atta) {
		this.atta = atta;
	}

	public String getAtta_url() {
		return atta_url;
	}

	public void setAtta_url(String atta_url) {
		this.atta_url = atta_url;
	}
}
