/*
 * Holds one news article: text fields such as content, title, time and source, a Tages list, and
 * page and total_num strings; every field except the tag list is a String.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

public class ResNewsDetails {

	public String content;
	public String editman;
	public String from;
	public String fromurl;
	public String newsimg;
	public String nid;
	public String page;
	public String reviews;
	/**
	 * Null until set; getTags hands back this same list, so a caller that modifies it changes this
	 * object.
	 */
	public ArrayList<Tages> tags;
	public String time;
	public String title;
	public String total_num;
	/**
	 * Only field with an initializer: views starts as an empty string rather than null, while
	 * every other field starts null.
	 */
	public String views = "";

	public String getContent() {
		return content;
	}
	public String getEditman() {
		return editman;
	}
	
	public String getFrom() {
		return from;
	}
	
	public String getFromurl() {
		return fromurl;
	}
	
	public String getNewsimg() {
		return newsimg;
	}
	
	public String getNid() {
		return nid;
	}
	
	public String getPage() {
		return page;
	}
	
	public String getReviews() {
		return reviews;
	}
	
	public ArrayList<Tages> getTags() {
		return tags;
	}
	
	public String getTime() {
		return time;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getTotal_num() {
		return total_num;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setEditman(String editman) {
		this.editman = editman;
	}
	
	public void setFrom(String from) {
		this.from = from;
	}
	public void setFromurl(String fromurl) {
		this.fromurl = fromurl;
	}
	
	public void setNewsimg(String newsimg) {
		this.newsimg = newsimg;
	}
	
	public void setNid(String nid) {
		this.nid = nid;
	}
	
	public void setPage(String page) {
		this.page = page;
	}
	
	public void setReviews(String reviews) {
		this.reviews = reviews;
	}
	
	public void setTags(ArrayList<Tages> tags) {
		this.tags = tags;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setTotal_num(String total_num) {
		this.total_num = total_num;
	}
	/**
	 * Placed after the other accessors but works the same way; setViews can still store null and
	 * replace the initial value.
	 */
	public String getViews() {
		return views;
	}
	public void setViews(String views) {
		this.views = views;
	}
	
	
}
