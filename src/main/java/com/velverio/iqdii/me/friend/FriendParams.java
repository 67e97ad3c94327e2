/*
 * Serializable bundle for the user shown on the friend detail screen, passed as the "friendParams"
 * extra to FriendDetailActivity and on to FriendSettingActivity. friend holds the flag ("1", "0"
 * or "-1") that picks the detail screen's action, nnm the note name preferred as title, mid the
 * message id used to accept, and from the value sent with an add request.
 */
package com.velverio.iqdii.me.friend;

import java.io.Serializable;

public class FriendParams implements Serializable {
	private static final long	serialVersionUID	= 1L;
	private String				unm;
	private String				uid;
	private String				nnm;
	private String				mid;
	private String				friend;
	private String				from;

	public String getFriend() {
		return friend;
	}

	public String getFrom() {
		return from;
	}

	public String getMid() {
		return mid;
	}

	public String getNnm() {
		return nnm;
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

	public void setFrom(String from) {
		this.from = from;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setNnm(String nnm) {
		this.nnm = nnm;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUnm(String unm) {
		this.unm = unm;
	}

	public FriendParams() {
		super();
	}

	public FriendParams(String unm, String uid, String nnm, String mid, String friend, String from) {
		super();
		this.unm = unm;
		this.uid = uid;
		this.nnm = nnm;
		this.mid = mid;
		this.friend = friend;
		this.from = from;
	}

}
