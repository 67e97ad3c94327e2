/*
 * Request body for adding a channel: the user id, a key and the ischn flag, held in public fields
 * that also have getters and setters.
 */
package com.velverio.iqdii.news.bean;

public class ReqAddChannel {
	public String uid;
	public String key;
	public String ischn;
	
	public String getIschn() {
		return ischn;
	}
	public void setIschn(String ischn) {
		this.ischn = ischn;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	public ReqAddChannel(){}
	
	/**
	 * The cid argument is stored in the key field.
	 */
	public ReqAddChannel(String uid,String cid,String ischn){
		this.uid = uid;
		this.key = cid;
		this.ischn = ischn;
	}
}
