/*
 * Generic serializable holder pairing an int result, a message and a payload; result starts at 1
 * and the message at "ok" until the setters change them.
 */
package com.velverio.iqdii.util;

import java.io.Serializable;

public class TradeMsg<T> implements Serializable {
	private int result = 1;
	/**
	 * 提示信息，默认"ok"
	 */
	private String desp = "ok";

	/**
	 * 数据Msg泛型
	 */
	private T t;

	/**
	 * 提示信息
	 * @return
     */
	public String getDesp() {
		return desp;
	}

	/**
	 * status
	 * @return
     */
	public int getResult() {
		return result;
	}

	public T getT() {
		return t;
	}

	public void setDesp(String desp) {
		this.desp = desp;
	}

	public void setResult(int status) {
		this.result = status;
	}

	public void setT(T t) {
		this.t = t;
	}

	
}
