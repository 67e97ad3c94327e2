/*
 * Subscribed-channel request for one user; getUtp and getUserType both return the same userType
 * field, so either name reads one value.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 获取用户订阅频道: 用户 uid 及其类型(匿名用户为 "anonymity")
 */
public class ReqGetUserChannel implements Serializable {

	public String uid;
	public String userType;

	public ReqGetUserChannel(String uid, String userType) {
		this.uid = uid;
		this.userType = userType;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserType() {
		return userType;
	}

	public String getUtp() {
		return userType;
	}
}
