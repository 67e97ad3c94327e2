/*
 * Holds the shared request fields (session, uid, network, version and org), which subclasses
 * inherit and fill from a CommonParams through the constructor. Four fields start as empty strings
 * and org starts null, so a null CommonParams leaves those defaults in place: new ReqParams(null)
 * gives session "" and org null.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

/*********************************************
 * 请求参数的公共部分
 *********************************************/
public class ReqParams {
	
	
	/**
	 * session
	 */
	public String session = "";
	/**
	 * uid
	 */
	public String uid = "";
	/**
	 * 网络状态
	 */
	public String network = "";
	/**
	 * 版本号
	 */
	public String version = "";
	/**
	 * 品牌渠道
	 */
	public String org;
	


	/**
	 * Copies all five values when parms is non-null; whatever the getters return, null included,
	 * replaces the defaults.
	 */
	public ReqParams(CommonParams parms){
		if (null != parms) {
			this.session = parms.getSession();
			this.uid = parms.getUid();
			this.network = parms.getNetwork();
			this.version = parms.getVersion();
			this.org = parms.getOrg();
		}
	}
	
	
	public String getSession() {
		return session;
	}
	public void setSession(String session) {
		this.session = session;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getNetwork() {
		return network;
	}
	public void setNetwork(String network) {
		this.network = network;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
	/**
	 * Refreshes only session, uid, network and version; org keeps its constructor value, and a
	 * null parms changes nothing.
	 */
	public void setCommonParams(CommonParams parms) {
		if (null != parms) {
			this.session = parms.getSession();
			this.uid = parms.getUid();
			this.network = parms.getNetwork();
			this.version = parms.getVersion();
		}
	}
}
