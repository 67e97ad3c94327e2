/*
 * Carries a phone-number change request: the user id, a method, the old and new number and the
 * verification code the user typed. The fields are public, so callers may read and write them
 * directly as well as through the getters and setters. Nothing is checked.
 */
package com.velverio.iqdii.me.bean;

public class ReqVerificationCode {

	public String uid;// 用户id
	public String method;
	public String old; // 旧手机号
	public String _new; // 用户输入的新手机号
	public String verify_code;// 用户手机收到的验证码
	
	public ReqVerificationCode() {

	}
	/**
	 * Arguments follow the field order; swapping old and _new would silently store them the wrong
	 * way round.
	 */
	public ReqVerificationCode(String uid, String method, String old,String _new,
			String verify_code) {
		super();
		this.uid = uid;
		this.method = method;
		this.old = old;
		this._new = _new;
		this.verify_code = verify_code;
	}
	public String getMethod() {
		return method;
	}
	public String getOld() {
		return old;
	}
	public String getUid() {
		return uid;
	}
	public String getVerify_code() {
		return verify_code;
	}
	public String get_new() {
		return _new;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public void setOld(String old) {
		this.old = old;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setVerify_code(String verify_code) {
		this.verify_code = verify_code;
	}
	public void set_new(String _new) {
		this._new = _new;
	}
}
