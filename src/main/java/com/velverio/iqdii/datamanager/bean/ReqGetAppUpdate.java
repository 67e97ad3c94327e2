/*
 * Plain request holder for an app-update check: six public String fields with matching getters and
 * setters and only the implicit no-argument constructor, so every field stays null until set.
 * Unlike the ReqParams-based requests in this package, it takes no CommonParams and fills nothing
 * itself.
 */
package com.velverio.iqdii.datamanager.bean;

/**
 * @Description: TODO(检查app更新信息)
 */
public class ReqGetAppUpdate {

	public String uid;//uid
	public String app_ver;//app版本号
	public String dev_type;//设备类型
	public String sys_type;//系统类型
	public String sys_ver;//系统版本
	public String app_name;//应用名称

	public String getApp_name() {
		return app_name;
	}

	public String getApp_ver() {
		return app_ver;
	}

	public String getDev_type() {
		return dev_type;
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
