/*
 * Public uid, old and _new strings with matching accessors; nothing is validated, and all three
 * stay null until set.
 */
package com.velverio.iqdii.datamanager.bean;

public class ReqStandPassWord {
	
	public String uid;
	public String old;
	public String _new;
	
	
	
	public String getOld() {
		return old;
	}
	public void setOld(String old) {
		this.old = old;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String get_new() {
		return _new;
	}
	public void set_new(String _new) {
		this._new = _new;
	}
	
}
