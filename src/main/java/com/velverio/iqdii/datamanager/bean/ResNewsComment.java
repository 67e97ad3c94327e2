/*
 * Describes one news comment with seven String fields (cid, uid, unm, uimg, time, ups, cstr), set
 * all at once through the full constructor or one at a time through setters.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

public class ResNewsComment implements Serializable{

	public String cid;
	public String uid;
	public String unm;
	public String uimg;
	public String time;
	public String ups;
	public String cstr;
	
	/**
	 * Leaves every field null; the object is then filled through setters.
	 */
	public ResNewsComment(){
		super();
	}
	
	/**
	 * Arguments go to fields in declaration order; swapping cid and uid still compiles because all
	 * seven parameters are Strings, so callers must keep the order.
	 */
	public ResNewsComment(String cid, String uid, String unm, String uimg,
			String time, String ups, String cstr) {
		super();
		this.cid = cid;
		this.uid = uid;
		this.unm = unm;
		this.uimg = uimg;
		this.time = time;
		this.ups = ups;
		this.cstr = cstr;
	}

	public String getCid() {
		return cid;
	}

	public String getCstr() {
		return cstr;
	}

	public String getTime() {
		return time;
	}

	public String getUid() {
		return uid;
	}

	public String getUimg() {
		return uimg;
	}

	public String getUnm() {
		return unm;
	}

	public String getUps() {
		return ups;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setCstr(String cstr) {
		this.cstr = cstr;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUimg(String uimg) {
		this.uimg = uimg;
	}
	
	public void setUnm(String unm) {
		this.unm = unm;
	}
	
	public void setUps(String ups) {
		this.ups = ups;
	}
}
