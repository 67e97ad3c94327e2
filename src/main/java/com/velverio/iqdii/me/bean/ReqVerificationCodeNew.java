/*
 * Carries the same fields as ReqVerificationCode plus a new password, for a request that combines
 * the verification code with a password change. The fields are public and also have getters and
 * setters, so both ways of access reach the same values. Nothing is validated, so empty or null
 * values are passed on unchanged.
 */
package com.velverio.iqdii.me.bean;

public class ReqVerificationCodeNew {

	public String uid;// 用户id
	public String method;
	public String old;
	public String _new; // 用户输入的新手机号
	public String verify_code;// 用户手机收到的验证码

	public String new_pwd;// 新密码

	public ReqVerificationCodeNew() {

	}

	/**
	 * Parameters follow the field order, with new_pwd last; callers must keep that order.
	 */
	public ReqVerificationCodeNew(String uid, String method, String old,
			String _new, String verify_code, String new_pwd) {
		super();
		this.uid = uid;
		this.method = method;
		this.old = old;
		this._new = _new;
		this.verify_code = verify_code;
		this.new_pwd = new_pwd;
	}

	public String getMethod() {
		return method;
	}

	public String getNew_pwd() {
		return new_pwd;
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

	public void setNew_pwd(String new_pwd) {
		this.new_pwd = new_pwd;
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
