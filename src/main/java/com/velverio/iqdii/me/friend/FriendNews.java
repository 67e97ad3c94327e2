/*
 * Serializable record of one friend-request message as cached per user, holding the sender, the
 * text, a read flag, a processing status and a time. FriendNewsUtil rewrites the status of cached
 * entries, matching them by the message id mid.
 */
package com.velverio.iqdii.me.friend;

import java.io.Serializable;

/**
 * 新的朋友对象
 * 
 */
public class FriendNews implements Serializable {
	/**
	 * A fixed serialVersionUID keeps already serialized instances readable after compatible
	 * changes to the class.
	 */
	private static final long	serialVersionUID	= 1L;

	/**
	 * Status values as plain Strings; the status field itself is a String and is not restricted to
	 * them.
	 */
	public static String	STATUS_TOADD			= "toadd";
	public static String	STATUS_ADDING			= "adding";
	public static String	STATUS_ADDED			= "added";
	public static String	STATUS_TOACCEPT			= "toaccept";
	public static String	STATUS_ACCEPTED			= "accepted";
	public static String	STATUS_UNKNOWN			= "unknown";

	// 消息ID
	private String			mid;
	// 用户ID
	private String			uid;
	// 用户名
	private String			unm;
	// 信息
	private String			msg;
	// 是否已阅读
	private String			read;
	// 处理状态
	private String			status;
	// 时间
	private String			time;
	private String			from;

	private String			_3rd_unm;

	public String getFrom() {
		return from;
	}

	public String getMid() {
		return mid;
	}

	public String getMsg() {
		return msg;
	}

	public String getRead() {
		return read;
	}

	public String getStatus() {
		return status;
	}

	public String getTime() {
		return time;
	}

	public String getUid() {
		return uid;
	}

	public String getUnm() {
		return unm;
	}

	public String get_3rd_unm() {
		return _3rd_unm;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRead(String read) {
		this.read = read;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUnm(String unm) {
		this.unm = unm;
	}

	public void set_3rd_unm(String _3rd_unm) {
		this._3rd_unm = _3rd_unm;
	}

	public FriendNews() {
		super();
	}

	/**
	 * from and _3rd_unm are set only through their setters; this constructor leaves them null.
	 */
	public FriendNews(String mid, String uid, String unm, String msg, String read, String status, String time) {
		super();
		this.mid = mid;
		this.uid = uid;
		this.unm = unm;
		this.msg = msg;
		this.read = read;
		this.status = status;
		this.time = time;
	}

}
