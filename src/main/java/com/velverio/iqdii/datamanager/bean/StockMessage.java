/*
 * Stock alert or announcement message; Msg extends it, so any field added here also reaches
 * messages fetched by id.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 个股提醒/公告推送消息(服务器 JSON: type,nid,msg,code,time,name,atta_url)
 */
public class StockMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public String type;
	public String nid;
	public String msg;
	public String code;
	public String time;
	public String name;
	public String atta_url;

	public StockMessage() {
	}

	/**
	 * This constructor sets every field except atta_url, which stays null; the empty constructor
	 * leaves all seven null.
	 */
	public StockMessage(String type, String nid, String msg, String code, String time, String name) {
		this.type = type;
		this.nid = nid;
		this.msg = msg;
		this.code = code;
		this.time = time;
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public String getNid() {
		return nid;
	}

	public String getMsg() {
		return msg;
	}

	public String getCode() {
		return code;
	}

	public String getTime() {
		return time;
	}

	public String getName() {
		return name;
	}

	public String getAtta_url() {
		return atta_url;
	}
}
