/*
 * Message list parameters that add a message type and a time value to the common parameters held
 * by the ReqParams base.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

import java.io.Serializable;

/**
 * 消息列表(按时间)请求: 取 time 之后的 type 类消息
 */
public class ReqGetMessageByTime extends ReqParams implements Serializable {

	public String type;
	public String time;

	public ReqGetMessageByTime(CommonParams commParams, String type, String time) {
		super(commParams);
		this.type = type;
		this.time = time;
	}
}
