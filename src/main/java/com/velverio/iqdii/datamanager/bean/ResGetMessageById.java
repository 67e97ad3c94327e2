package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * Fields are private here, so access goes only through the getters and setters.
 */
public class ResGetMessageById implements Serializable {
	private StockMessage msg;
	private String uid;
	public StockMessage getMsg() {
		return msg;
	}
	public String getUid() {
		return uid;
	}
	public void setMsg(StockMessage msg) {
		this.msg = msg;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
}
