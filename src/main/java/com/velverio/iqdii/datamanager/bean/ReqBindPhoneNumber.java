/*
 * Holds uid, old and _new as plain strings set by the constructor or setters, with no check that
 * old and _new differ.
 */
package com.velverio.iqdii.datamanager.bean;

/**
 * 功能:绑定手机号码  or 更换手机号码
 */
public class ReqBindPhoneNumber {

	public String uid;
	public String old;
	/**
	 * The field is named _new because new is a reserved word in Java; its accessors are get_new
	 * and set_new.
	 */
	public String _new;
	
	public ReqBindPhoneNumber() {
		super();
	}
	
	public ReqBindPhoneNumber(String uid, String old, String _new) {
		super();
		this.uid = uid;
		this.old = old;
		this._new = _new;
	}

	public String getOld() {
		return old;
	}
	public String getUid() {
		return uid;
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
	public void set_new(String _new) {
		this._new = _new;
	}
	
	
}
