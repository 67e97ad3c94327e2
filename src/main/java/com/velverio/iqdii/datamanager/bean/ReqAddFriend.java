/*
 * Friend request body holding the sender uid, the target touid, a from value and a message; the
 * empty constructor leaves all four null.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 加好友请求体
 */
public class ReqAddFriend implements Serializable {

	private static final long serialVersionUID = 1L;

	public String uid;
	public String touid;
	public String from;
	public String msg;

	public ReqAddFriend() {
	}

	public ReqAddFriend(String uid, String touid, String from, String msg) {
		this.uid = uid;
		this.touid = touid;
		this.from = from;
		this.msg = msg;
	}
}
