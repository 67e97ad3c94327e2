/*
 * Carries uid plus the _3rd_type, _3rd_uid and _3rd_token values, either set at once by the
 * four-argument constructor or one by one through setters or public fields.
 */
package com.velverio.iqdii.datamanager.bean;

/**
 * 功能:实现绑定 用户名和第三方账号 bean
 */
public class Req3Bind {

	public String uid;
	public String _3rd_type;
	public String _3rd_uid;
	public String _3rd_token;
	
	
	public Req3Bind() {
		super();
	}
	/**
	 * Arguments are taken in field order, uid first, and all four are stored as given, null
	 * included.
	 */
	public Req3Bind(String uid, String _3rd_type, String _3rd_uid, String _3rd_token) {
		super();
		this.uid = uid;
		this._3rd_type = _3rd_type;
		this._3rd_uid = _3rd_uid;
		this._3rd_token = _3rd_token;
	}
	public String getUid() {
		return uid;
	}
	public String get_3rd_token() {
		return _3rd_token;
	}
	public String get_3rd_type() {
		return _3rd_type;
	}
	public String get_3rd_uid() {
		return _3rd_uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void set_3rd_token(String _3rd_token) {
		this._3rd_token = _3rd_token;
	}
	public void set_3rd_type(String _3rd_type) {
		this._3rd_type = _3rd_type;
	}
	public void set_3rd_uid(String _3rd_uid) {
		this._3rd_uid = _3rd_uid;
	}

	
}
