/*
 * Request body for the apply-for-new-package call, carrying the user id and the package code to
 * apply for; the fields are public and are also exposed through getters and setters.
 */
package com.velverio.iqdii.login.bean;

/**
 * 新增套餐申请接口请求参数
 *
 */
public class ReqApplyPkg {
	
	public ReqApplyPkg() {
		
	}
	public ReqApplyPkg(String uid, String packagecode) {
		super();
		this.uid = uid;
		this.packagecode = packagecode;
	}
	
	public String uid;
	
	public String packagecode;// 套餐code
	public String getUid() {
		return uid;
	}
	public String getPackagecode() {
		return packagecode;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setPackagecode(String packagecode) {
		this.packagecode = packagecode;
	}
}
