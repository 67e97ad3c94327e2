/*
 * Plain holder for one pushed reminder: five public String fields, set together by the full
 * constructor or left null by the empty one, and read back through matching getters.
 */
package com.velverio.iqdii.socket.bean;

import java.io.Serializable;

/**
 * 网关推送的提醒(日期、时间、股票名称、代码、内容)
 */
public class NoticeMessage implements Serializable {

	/**
	 * Fixed version number for Java serialization of the five fields.
	 */
	private static final long serialVersionUID = 1L;

	public String date;
	public String time;
	public String name;
	public String code;
	public String message;

	public NoticeMessage() {
	}

	public NoticeMessage(String date, String time, String name, String code, String message) {
		this.date = date;
		this.time = time;
		this.name = name;
		this.code = code;
		this.message = message;
	}

	public String getDate() {
		return date;
	}

	public String getTime() {
		return time;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
