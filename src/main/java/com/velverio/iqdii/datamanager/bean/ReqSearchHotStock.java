/*
 * Adds key and size strings to the shared request fields; super(parms) runs first, so session, uid
 * and the rest come from CommonParams before key and size are set.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

public class ReqSearchHotStock extends ReqParams {


	/**
	 * 搜索关键字
	 */
	public String key;
	/**
	 * 大小
	 */
	public String size;

	
	public ReqSearchHotStock(CommonParams parms, String key, String size) {
	    super(parms);
	    this.key = key;
	    this.size = size;
    }
	public String getKey() {
		return key;
	}
	public String getSize() {
		return size;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setSize(String size) {
		this.size = size;
	}
	
}
