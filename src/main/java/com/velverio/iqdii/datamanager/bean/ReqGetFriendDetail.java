/*
 * Same shape as ReqGetFriendBase but for the detailed info: the common fields plus the touid
 * passed at construction.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

/**
 * @Description: TODO(获取股友详细信息)
 */
public class ReqGetFriendDetail extends ReqParams{
	
	public String touid;
	
	
	public ReqGetFriendDetail(CommonParams comParams,String touid) {
		super(comParams);
		this.touid = touid;
	}

}
