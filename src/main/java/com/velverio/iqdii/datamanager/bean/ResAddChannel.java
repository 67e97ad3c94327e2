/*
 * Holds four strings (title, img, cid and n_title), each public with a plain getter and setter.
 */
package com.velverio.iqdii.datamanager.bean;

public class ResAddChannel {

	/**
	 * 标题名称
	 */
	public String title;
	/**
	 * 图片
	 */
	public String img;
	/**
	 * 频道id
	 */
	public String cid;
	/**
	 * Sits beside title with its own accessors; nothing here ties the two values together.
	 */
	public String n_title;
	
	public String getCid() {
		return cid;
	}

	public String getImg() {
		return img;
	}


	public String getN_title() {
		return n_title;
	}


	public String getTitle() {
		return title;
	}


	public void setCid(String cid) {
		this.cid = cid;
	}


	public void setImg(String img) {
		this.img = img;
	}


	public void setN_title(String n_title) {
		this.n_title = n_title;
	}


	public void setTitle(String title) {
		this.title = title;
	}
	
}
