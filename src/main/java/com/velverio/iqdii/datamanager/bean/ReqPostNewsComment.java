/*
 * Holds uid, nid and cstr strings for one request; the no-argument constructor leaves all three
 * null.
 */
package com.velverio.iqdii.datamanager.bean;

public class ReqPostNewsComment {
	
	public String uid;
	
	public String nid;
	
	public String cstr;
	
	public ReqPostNewsComment(){
	}
	
	/**
	 * The arguments are taken in the order uid, nid, cstr; all are strings, so a swapped pair
	 * still compiles.
	 */
	public ReqPostNewsComment(String uid,String nid,String cstr){
		this.uid = uid;
		this.nid = nid;
		this.cstr = cstr;
	}

	public String getCstr() {
		return cstr;
	}

	public String getNid() {
		return nid;
	}

	public String getUid() {
		return uid;
	}

	public void setCstr(String cstr) {
		this.cstr = cstr;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
	
}
