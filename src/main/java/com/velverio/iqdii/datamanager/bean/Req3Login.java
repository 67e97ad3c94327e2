/*
 * Carries a login request keyed by _3rd_type, _3rd_uid and _3rd_token, plus an int force value.
 */
package com.velverio.iqdii.datamanager.bean;

public class Req3Login {

	public String _3rd_type;
	public String _3rd_uid;
	public String _3rd_token;
	/**
	 * force is a primitive, so it is 0 unless setForce is called; neither constructor sets it.
	 */
	public int force;

	public Req3Login() {
		super();
	}
	/**
	 * Stores the three strings in parameter order without checks.
	 */
	public Req3Login(String _3rd_type, String _3rd_uid, String _3rd_token) {
		super();
		this._3rd_type = _3rd_type;
		this._3rd_uid = _3rd_uid;
		this._3rd_token = _3rd_token;
	}
	public int getForce() {
		return force;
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
	public void setForce(int force) {
		this.force = force;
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
