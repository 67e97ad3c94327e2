/*
 * Request for a friend's basic info that adds the target touid, set once in the constructor, to
 * the common ReqParams fields.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

/**
 * @Description: TODO(获取股友基本信息)
 */
public class ReqGetFriendBase extends ReqParams{

	public String touid;

	public ReqGetFriendBase(CommonParams comParams,String touid) {
		super(comParams);
		this.touid = touid;
	}
}
