/*
 * Request built from CommonParams alone. chk_code, userType and fromCache are filled afterwards
 * through setters; fromCache starts false, as every Java boolean field does.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

/**
 * @Description: TODO(获取在线用户数据)
 */
public class ReqGetMyStock extends ReqParams{

	public String chk_code;
	public String userType;

	public boolean fromCache;


	public ReqGetMyStock(CommonParams comParams) {
		super(comParams);
	}

	public String getChk_code() {
		return chk_code;
	}

	public String getUserType() {
		return userType;
	}

	public boolean isFromCache() {
		return fromCache;
	}

	public void setChk_code(String chk_code) {
		this.chk_code = chk_code;
	}

	public void setFromCache(boolean fromCache) {
		this.fromCache = fromCache;
		
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}



}
