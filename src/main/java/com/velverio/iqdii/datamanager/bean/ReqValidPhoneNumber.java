/*
 * Carries uid, old, _new and verify_code strings; the empty constructor leaves all of them null,
 * while the four-argument one sets them in that order.
 */
package com.velverio.iqdii.datamanager.bean;

public class ReqValidPhoneNumber {
	
	public String uid;
	public String old;
	public String _new;
	public String verify_code;
	
	
	public ReqValidPhoneNumber(){}
	
	/**
	 * All four arguments are strings, so the compiler does not check their order.
	 */
	public ReqValidPhoneNumber(String uid, String old, String _new, String verify_code){
		this.uid = uid;
		this.old = old;
		this._new = _new;
		this.verify_code = verify_code;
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
