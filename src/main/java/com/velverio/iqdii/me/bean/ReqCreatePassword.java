/*
 * Plain serializable holder of the three request values; one constructor leaves all fields null,
 * the other sets all three.
 */
package com.velverio.iqdii.me.bean;

import java.io.Serializable;

/**
 * 第三方账号设置用户名和密码请求体
 */
public class ReqCreatePassword implements Serializable {

	private static final long serialVersionUID = 1L;

	public String uid;
	public String userName;
	public String password;

	public ReqCreatePassword() {
	}

	public ReqCreatePassword(String uid, String userName, String password) {
		this.uid = uid;
		this.userName = userName;
		this.password = password;
	}
}
