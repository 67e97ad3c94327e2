/*
 * Login request body of a uid and a token; the empty constructor leaves both null for later
 * assignment.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 基本登录请求体
 */
public class ReqBaseLogin implements Serializable {

	private static final long serialVersionUID = 1L;

	public String uid;
	public String token;

	public ReqBaseLogin() {
	}

	public ReqBaseLogin(String uid, String token) {
		this.uid = uid;
		this.token = token;
	}
}
