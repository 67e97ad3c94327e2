/*
 * Serializable pair of a private Msg and a uid string; serializing it requires Msg to be
 * serializable too.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

public class ResGetMessageById implements Serializable {
	private Msg msg;
	private String uid;
	public Msg getMsg() {
		return msg;
	}
	public String getUid() {
		return uid;
	}
	public void setMsg(Msg msg) {
		this.msg = msg;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
}
