/*
 * Describes one news channel and is Serializable. Equality and hashing use cid alone, so sets and
 * maps treat channels with the same cid as one regardless of title, image or news fields.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

public class UserChannel implements Serializable {


	public static final long serialVersionUID = 1L;
	public String cid; // 频道ID号
	public String title; // 频道的汉语拼音首字母
	public String img; // 频道是否可以编辑 1为不可以 2为可以
	public String n_title;
	public String nid; // 频道最新新闻ID
	public String pubt; // 频道最新新闻的发布时间
	public String amini; // 频道最新新闻的图片类型

	public UserChannel(){}
	
	/**
	 * Leaves nid, pubt and amini null. Those three have getters but no setters, so they can only
	 * be assigned through the public fields.
	 */
	public UserChannel(String cid,String title,String img,String n_title){
		this.cid=cid;
		this.title=title;
		this.img=img;
		this.n_title=n_title;
	}
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (getClass() != o.getClass())
			return false;
		UserChannel other = (UserChannel) o;
		// Two channels whose cid is null count as equal, which matches hashCode returning 31 for a
		// null cid.
		if (cid == null) {
			if (other.cid != null)
				return false;
		} else if (!cid.equals(other.cid))
			return false;
		return true;
	}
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
	public String getNid() {
		return nid;
	}
	public String getPubt() {
		return pubt;
	}
	public String getAmini() {
		return amini;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cid == null) ? 0 : cid.hashCode());
		return result;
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
