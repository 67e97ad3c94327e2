/*
 * Request to reset a password, pairing the mobile number with the new password; it is filled by
 * the two-argument constructor or the setters.
 */
package com.velverio.iqdii.login.bean;

public class ReqReinstallPassword {

	public ReqReinstallPassword() {
		
	}
	
	private String mobile;
	private String new_pwd;
	public ReqReinstallPassword(String mobile, String new_pwd) {
		super();
		this.mobile = mobile;
		this.new_pwd = new_pwd;
	}
	public String getMobile() {
		return mobile;
	}
	public String getNew_pwd() {
		return new_pwd;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setNew_pwd(String new_pwd) {
		this.new_pwd = new_pwd;
	}
	
	
}
