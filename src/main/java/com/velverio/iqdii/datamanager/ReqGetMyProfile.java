/*
 * Request parameters for fetching the user's profile, built from common parameters.
 */
package com.velverio.iqdii.datamanager;

import com.velverio.iqdii.datamanager.bean.ReqParams;

/**
 * 获取个人信息
 */
public class ReqGetMyProfile extends ReqParams {

	public ReqGetMyProfile(CommonParams params) {
		super(params);
	}
	
}
