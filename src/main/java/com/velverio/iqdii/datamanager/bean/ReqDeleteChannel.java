/*
 * Channel unsubscribe request body naming the user, the channel id, the user type and a channel
 * name; the fields are public and also readable through getters, with no setters.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 取消频道订阅请求体
 */
public class ReqDeleteChannel implements Serializable {

	private static final long serialVersionUID = 1L;

	public String uid;
	public String cid;
	public String userType;
	public String name;

	public ReqDeleteChannel() {
	}

	public ReqDeleteChannel(String uid, String cid, String userType, String name) {
		this.uid = uid;
		this.cid = cid;
		this.userType = userType;
		this.name = name;
	}

	public String getUid() {
		return uid;
	}

	public String getCid() {
		return cid;
	}

	public String getUserType() {
		return userType;
	}

	public String getName() {
		return name;
	}
}
