/*
 * Serializable carrier for a payload of any type plus a result code, message text and two flags,
 * defaulting to SUCCEED and "ok" so a new instance reads as successful until setResult or setMsg
 * changes it.
 */
package com.velverio.iqdii.util;

import java.io.Serializable;

/**
 * Msg 消息类，用于数据传递
 * 
 */
public class Msg<T> implements Serializable{

	/**
	 * Must itself be serializable for a Msg to be serialized.
	 */
	private T data;
	private boolean isRefresh;
	private boolean fromCase;
	private int result = Msg.SUCCEED;
	private String msg = "ok";
	public static final int SUCCEED = 1;

	
	
	public T getData() {
		return data;
	}
	public String getMsg() {
		return msg;
	}
	public int getResult() {
		return result;
	}
	/**
	 * Reads the same field as getData; setT and setData are likewise interchangeable.
	 */
	public T getT() {
		return data;
	}
	public boolean isFromCase() {
		return fromCase;
	}


	public boolean isRefresh() {
		return isRefresh;
	}
	public void setData(T data) {
		this.data = data;
	}
	public void setFromCase(boolean fromCase) {
		this.fromCase = fromCase;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setT(T data) {
		this.data = data;
	}
}
