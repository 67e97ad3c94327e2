/*
 * Extends the shared request fields with key, size and rettag, all set by the constructor after
 * super has copied the CommonParams values.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

public class ReqSearchChannel extends ReqParams {


	/**
	 * 搜索关键字
	 */
	public String key;
	/**
	 * 大小
	 */
	public String size;

	/**
	 * Set only by the constructor and read through the public field.
	 */
	public String rettag;
	
	public ReqSearchChannel(CommonParams parms, String key, String size,String rettag) {
	    super(parms);
	    this.key = key;
	    this.size = size;
	    this.rettag = rettag; 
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
