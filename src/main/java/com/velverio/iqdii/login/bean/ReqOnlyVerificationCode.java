/*
 * Request carrying a phone number, a verification code, an action string and a verify flag; the
 * fields are public and mirrored by getters and setters.
 */
package com.velverio.iqdii.login.bean;

public class ReqOnlyVerificationCode {
	
	public ReqOnlyVerificationCode() {
		
	}
	public ReqOnlyVerificationCode(String phoneNumber, String verifyCode,
			String action, boolean isVerify) {
		super();
		this.phoneNumber = phoneNumber;
		this.verifyCode = verifyCode;
		this.action = action;
		this.isVerify = isVerify;
	}
	public String phoneNumber;
	public String verifyCode;
	public String action;
	/**
	 * Has no getter or setter, so it is set only through the four-argument constructor or by
	 * writing the public field.
	 */
	public boolean isVerify;
	public String getAction() {
		return action;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public String getVerifyCode() {
		return verifyCode;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
