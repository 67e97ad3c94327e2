/*
 * Holds uid and touid for removing a friend; the fields are private, so access goes only through
 * the two-argument constructor, getters and setters.
 */
package com.velverio.iqdii.datamanager.bean;

public class ReqDeleteFriend {

	private String uid;
	private String touid;
		
	public ReqDeleteFriend() {
		super();
	}
	public ReqDeleteFriend(String uid, String touid) {
		super();
		this.uid = uid;
		this.touid = touid;
	}

	public String getTouid() {
		return touid;
	}
	public String getUid() {
		return uid;
	}
	public void setTouid(String touid) {
		this.touid = touid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}

	
}
