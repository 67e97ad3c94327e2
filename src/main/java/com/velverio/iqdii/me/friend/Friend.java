/*
 * Serializable friend record holding index, uid, unm and nnm, plus friend and status strings that
 * only the setters fill. The constructors set index and unm, and optionally nnm and uid.
 */
package com.velverio.iqdii.me.friend;

import java.io.Serializable;

public class Friend implements Serializable, Comparable<Friend> {

	private static final long serialVersionUID = 1L;
	private String index;
	private String uid;
	private String unm;
	private String nnm;
	
	private String friend;
	private String status;
	
	public Friend() {
		super();
	}

	public Friend(String index, String unm) {
		this.index = index;
		this.unm = unm;
	}

	public Friend(String index, String unm, String nnm,String uid) {
		this.index = index;
		this.unm = unm;
		this.nnm = nnm;
		this.uid = uid;
	}

	public String getFriend() {
		return friend;
	}

	public String getIndex() {
		return index;
	}

	public String getNnm() {
		return nnm;
	}

	public String getStatus() {
		return status;
	}

	public String getUid() {
		return uid;
	}

	public String getUnm() {
		return unm;
	}

	public void setFriend(String friend) {
		this.friend = friend;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public void setNnm(String nnm) {
		this.nnm = nnm;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUnm(String unm) {
		this.unm = unm;
	}

	@Override
	public int compareTo(Friend another) {
		// Uses the same first-char ordering as Contact, so index must be non-empty. A Friend built
		// with the no-arg constructor has a null index until setIndex is called.
		return this.index.charAt(0) - another.getIndex().charAt(0);
	}
	
}
