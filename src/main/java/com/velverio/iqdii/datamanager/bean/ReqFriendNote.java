/*
 * Holds uid, touid and nnm as public strings; the three-argument constructor sets them in that
 * order, and anything left unset stays null.
 */
package com.velverio.iqdii.datamanager.bean;

public class ReqFriendNote {

	public String uid;   	
	public String touid; 	
	public String nnm;

	public ReqFriendNote() {
		super();
	}
	

	public ReqFriendNote(String uid, String touid, String nnm) {
		super();
		this.uid = uid;
		this.touid = touid;
		this.nnm = nnm;
	}


	public String getNnm() {
		return nnm;
	}
	public String getTouid() {
		return touid;
	}
	public String getUid() {
		return uid;
	}
	public void setNnm(String nnm) {
		this.nnm = nnm;
	}
	public void setTouid(String touid) {
		this.touid = touid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}

	

}
