/*
 * Message lookup parameters: the shared common parameters go to the ReqParams base, and the id of
 * the one message wanted is kept here.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;
import java.io.Serializable;

/**
 * 获取指定消息的请求参数
 */
public class ReqGetMessageById extends ReqParams implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;

	public ReqGetMessageById(CommonParams parms, String id) {
		super(parms);
		this.id = id;
	}
}
