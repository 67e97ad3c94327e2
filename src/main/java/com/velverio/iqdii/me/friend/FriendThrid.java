/*
 * Extends Friend with a third-party account uid and name held in plain fields behind getters and
 * setters, and is Serializable with a fixed version id.
 */
package com.velverio.iqdii.me.friend;

import java.io.Serializable;

/**
 * 第三方登陆 的 相关  类 和方法
 * @description: 应该说 可通用于 所有类型 第三方
 */
public class FriendThrid  extends Friend implements Serializable {	
	
	private static final long serialVersionUID = 1L;
	private String _3rd_uid;
	private String _3rd_unm;
	
	
	public String get_3rd_uid() {
		return _3rd_uid;
	}
	public String get_3rd_unm() {
		return _3rd_unm;
	}
	
	public void set_3rd_uid(String _3rd_uid) {
		this._3rd_uid = _3rd_uid;
	}
	public void set_3rd_unm(String _3rd_unm) {
		this._3rd_unm = _3rd_unm;
	}
	
	
}
