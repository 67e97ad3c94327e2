/*
 * Request holding a mobile number, a verification code and an action string for finding a password
 * by phone; values come in through the three-argument constructor or the setters and are read back
 * through the getters.
 */
package com.velverio.iqdii.login.bean;

public class ReqFindPasswordForPhone {
	
	public ReqFindPasswordForPhone() {
		
	}
	
	public ReqFindPasswordForPhone(String mobile, String vcode, String action) {
		super();
		this.mobile = mobile;
		this.vcode = vcode;
		this.action = action;
	}

	private String mobile;

	private String vcode;

	private String action;

	public String getAction() {
		return action;
	}

	public String getMobile() {
		return mobile;
	}

	public String getVcode() {
		return vcode;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setVcode(String vcode) {
		this.vcode = vcode;
	}
}
