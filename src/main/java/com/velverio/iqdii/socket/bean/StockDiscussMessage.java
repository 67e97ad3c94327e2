/*
 * Holds one discussion message: the uid, unm, time, timeCache, mid, dstr and bid strings plus a
 * state and a type. It is Serializable, so instances can go through Java object serialization, and
 * the three constants are the values meant for state.
 */
package com.velverio.iqdii.socket.bean;

import java.io.Serializable;

public class StockDiscussMessage implements Serializable {

	/**
	 * State values start at 1, so a new object's default state of 0 matches none of them until
	 * setState is called.
	 */
	public static final int FAIL_STATE = 1;

	public static final int SENDING_STATE = 2;

	public static final int SUCCESS_STATE = 3;

	private String uid;
	private String unm;
	private String time;
	private String timeCache;
	private String mid;
	private String dstr;

	private String bid;
	private int state;

	private int type;
	
	public StockDiscussMessage() {
	}

	/**
	 * The constructors never set unm, timeCache or state; those stay null or 0 until their setters
	 * run.
	 */
	public StockDiscussMessage(String uid, String time, String mid, String dstr) {
		this.uid = uid;
		this.time = time;
		this.mid = mid;
		this.dstr = dstr;
	}

	public StockDiscussMessage(String uid, String time, String mid, String dstr, int type) {
		this.uid = uid;
		this.time = time;
		this.mid = mid;
		this.dstr = dstr;
		this.type = type;
	}

	/**
	 * This constructor takes bid third, before mid; all parameters are String, so swapped
	 * arguments still compile and land in the wrong fields.
	 */
	public StockDiscussMessage(String uid, String time, String bid, String mid, String dstr) {
		this.uid = uid;
		this.time = time;
		this.mid = mid;
		this.bid = bid;
		this.dstr = dstr;
	}

	public String getBid() {
		return bid;
	}

	public String getDstr() {
		return dstr;
	}

	public String getMid() {
		return mid;
	}

	public int getState() {
		return state;
	}

	public String getTime() {
		return time;
	}

	public String getTimeCache() {
		return timeCache;
	}

	public int getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	public String getUnm() {
		return unm;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public void setDstr(String dstr) {
		this.dstr = dstr;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTimeCache(String timeCache) {
		this.timeCache = timeCache;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUnm(String unm) {
		this.unm = unm;
	}

}
