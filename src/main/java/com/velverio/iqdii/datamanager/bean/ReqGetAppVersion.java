/*
 * Request holder for an app-version query that, unlike ReqGetAppUpdate, fills app_name and org
 * itself. Both values come from static helpers run as field initializers on every construction,
 * under either constructor. They read BaseApplaction.curentPKGName and
 * TraderHelpUtil.currBrokerKey at that moment, so those must be set before an instance is created.
 * The setters can override the results afterwards.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.constant.TraderHelpUtil;

/**
 * @Description: TODO(请求app版本号)
 */
public class ReqGetAppVersion {

	public String uid;//uid
	public String app_ver;//app版本号
	public String dev_type;//设备类型
	public String sys_type;//系统类型
	public String sys_ver;//系统版本
	public String app_name = getAppNameParams();
	public String org = getOrgParams();

	public ReqGetAppVersion() {
	}

	public ReqGetAppVersion(String uid, String app_ver, String dev_type, String sys_type, String sys_ver) {
		super();
		this.uid = uid;
		this.app_ver = app_ver;
		this.dev_type = dev_type;
		this.sys_type = sys_type;
		this.sys_ver = sys_ver;
	}

	/**
	 * Returns the fixed name for the com.velverio.iqdii package, else the lower-cased broker key
	 * plus " for android", so a key "Abc" gives "abc for android". currBrokerKey must be non-null
	 * in that branch, since toLowerCase is called on it.
	 */
	private static String getAppNameParams() {
		if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
			return "iQDII for android";
		} else {
			return TraderHelpUtil.currBrokerKey.toLowerCase() + " for android";
		}
	}

	/**
	 * Builds org by the same package test, as "org_" + lower-cased key + "_mob", so key "Abc"
	 * yields "org_abc_mob".
	 */
	private static String getOrgParams() {
		if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
			return "org_jyb_mob";
		} else {
			return "org_" + TraderHelpUtil.currBrokerKey.toLowerCase() + "_mob";
		}
	}

	public String getApp_name() {
		return app_name;
	}

	public String getApp_ver() {
		return app_ver;
	}

	public String getDev_type() {
		return dev_type;
	}

	public String getOrg() {
		return org;
	}

	public String getSys_type() {
		return sys_type;
	}

	public String getSys_ver() {
		return sys_ver;
	}

	public String getUid() {
		return uid;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public void setApp_ver(String app_ver) {
		this.app_ver = app_ver;
	}

	public void setDev_type(String dev_type) {
		this.dev_type = dev_type;
	}

	public void setOrg(String org) {
		this.org = org;
	}

	public void setSys_type(String sys_type) {
		this.sys_type = sys_type;
	}

	public void setSys_ver(String sys_ver) {
		this.sys_ver = sys_ver;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
