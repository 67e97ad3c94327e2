/*
 * Holds seven public string fields that callers fill either through the seven-argument constructor
 * or through setters and direct assignment; nothing is checked or derived.
 */
package com.velverio.iqdii.datamanager.bean;

/**
 * 功能:添加或编辑频道
 */
public class ReqAddChannel {

	public String uid;
	public String key;   	
	/**
	 * ischn is kept as a String, so any text the caller supplies is stored verbatim.
	 */
	public String ischn;   	
	public String userType;
	public String title;
	public String img;
	public String n_title;
	
	public ReqAddChannel() {
		super();
	}
	/**
	 * Parameter order is uid, key, ischn, userType, title, img, n_title; since all are Strings,
	 * swapping two arguments still compiles without error.
	 */
	public ReqAddChannel(String uid, String key, String ischn, String userType, String title, String img,
			String n_title) {
		super();
		this.uid = uid;
		this.key = key;
		this.ischn = ischn;
		this.userType = userType;
		this.title = title;
		this.img = img;
		this.n_title = n_title;
	}
	public String getImg() {
		return img;
	}
	public String getIschn() {
		return ischn;
	}
	public String getKey() {
		return key;
	}
	public String getN_title() {
		return n_title;
	}
	public String getTitle() {
		return title;
	}
	public String getUid() {
		return uid;
	}
	public String getUserType() {
		return userType;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setIschn(String ischn) {
		this.ischn = ischn;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setN_title(String n_title) {
		this.n_title = n_title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	



	
}
