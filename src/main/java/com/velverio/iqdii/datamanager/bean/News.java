/*
 * Plain serializable holder for one news list entry: the server fields, counts such as views and
 * reviews included, stay strings, and each accessor only reads or writes its own field.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 新闻列表项(服务器 JSON: nid,title,summary,time,img,views,reviews,pubt,amini); hasRead 为本地已读标记
 */
public class News implements Serializable {

	/**
	 * A fixed version id lets Java serialization read back stored instances after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	public String nid;
	public String title;
	public String summary;
	public String time;
	public String img;
	public String views;
	public String reviews;
	public String pubt;
	public String amini;
	/**
	 * Starts false on every new instance, so an item counts as unread until setHasRead(true) is
	 * called.
	 */
	public boolean hasRead;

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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getReviews() {
		return reviews;
	}

	public void setReviews(String reviews) {
		this.reviews = reviews;
	}

	public String getPubt() {
		return pubt;
	}

	public void setPubt(String pubt) {
		this.pubt = pubt;
	}

	public String getAmini() {
		return amini;
	}

	public void setAmini(String amini) {
		this.amini = amini;
	}

	public boolean isHasRead() {
		return hasRead;
	}

	public void setHasRead(boolean hasRead) {
		this.hasRead = hasRead;
	}
}
