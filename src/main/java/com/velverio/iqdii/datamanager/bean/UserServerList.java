/*
 * Holds a result code and a list of server entries, each entry keeping two IP and port pairs as
 * strings.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

// 服务器群
public class UserServerList {

	public String result ; // 返回结果代码
	/**
	 * Stays null until set, since nothing here creates the list.
	 */
	public ArrayList<UtgCms> serverList ; // 服务器群
	
	public String getResult() {
		return result;
	}
	public ArrayList<UtgCms> getServerList() {
		return serverList;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setServerList(ArrayList<UtgCms> serverList) {
		this.serverList = serverList;
	}
	
	/**
	 * A non-static, package-private inner class, so each entry needs an enclosing UserServerList
	 * instance to be created, and code outside this package cannot name the element type.
	 */
	class UtgCms
	{
		public String utgIp; // UtgIP(交易) 
		public String utgPort ; // UGT 端口号
		public String cmsIp ; // cms IP（行情）
		public String cmsPort ; // cms 端口号
		
		public String getCmsIp() {
			return cmsIp;
		}
		public String getCmsPort() {
			return cmsPort;
		}
		public String getUtgIp() {
			return utgIp;
		}
		public String getUtgPort() {
			return utgPort;
		}
		public void setCmsIp(String cmsIp) {
			this.cmsIp = cmsIp;
		}
		public void setCmsPort(String cmsPort) {
			this.cmsPort = cmsPort;
		}
		public void setUtgIp(String utgIp) {
			this.utgIp = utgIp;
		}
		public void setUtgPort(String utgPort) {
			this.utgPort = utgPort;
		}
	}
}
