/*
 * Registration request body of account, password and account type, fixed at construction with no
 * accessors.
 */
package com.velverio.iqdii.login.bean;

import java.io.Serializable;

/**
 * 注册请求体: 用户名, 密码, 用户名类型(通行证为 "txz")
 */
public class ReqUserRegist implements Serializable {

	public String account;
	public String pwd;
	public String type;

	public ReqUserRegist(String account, String pwd, String type) {
		this.account = account;
		this.pwd = pwd;
		this.type = type;
	}
}
