package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

/**
 * Request that adds subCodeId and uId to the common parameters. UId is a separate field from the
 * inherited uid.
 */
public class ReqUserServerList extends ReqParams{
	
	public String subCodeId;//用户行情服务权限
	public String uId;		//服务器ID
	
	/**
	 * Sets parms, subCodeId and uId on the object.
	 */
	public ReqUserServerList(CommonParams parms, String subCodeId, String uId) {
		super(parms);
		this.subCodeId = subCodeId;
		this.uId = uId;
	}
	/**
	 * @return subCodeId
	 */
	public String getSubCodeId() {
		return subCodeId;
	}
	/**
	 * @param subCodeId 要设置的 subCodeId
	 */
	public void setSubCodeId(String subCodeId) {
		this.subCodeId = subCodeId;
	}
	/**
	 * @return uId
	 */
	public String getuId() {
		return uId;
	}
	/**
	 * @param uId 要设置的 uId
	 */
	public void setuId(String uId) {
		this.uId = uId;
	}
	
}
