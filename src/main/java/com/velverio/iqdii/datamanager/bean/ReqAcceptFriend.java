/*
 * Holds uid, mid and touid as public strings; the three-argument constructor takes them in that
 * order with no validation, and anything left unset stays null.
 */
package com.velverio.iqdii.datamanager.bean;

public class ReqAcceptFriend {

	public String uid;
	public String mid;
	public String touid;

	public ReqAcceptFriend() {
		super();
	}

	public ReqAcceptFriend(String uid, String mid, String touid) {
		super();
		this.uid = uid;
		this.mid = mid;
		this.touid = touid;
	}

	public String getMid() {
		return mid;
	}

	public String getTouid() {
		return touid;
	}

	public String getUid() {
		return uid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setTouid(String touid) {
		this.touid = touid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
