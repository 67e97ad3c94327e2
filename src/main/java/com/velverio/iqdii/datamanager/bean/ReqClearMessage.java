package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 消息清除请求体: 清除 uid 的 type 类消息
 */
public class ReqClearMessage implements Serializable {

	public String uid;
	public String type;

	/**
	 * No no-arg constructor, so both values must be given at creation.
	 */
	public ReqClearMessage(String uid, String type) {
		this.uid = uid;
		this.type = type;
	}
}
