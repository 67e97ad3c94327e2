/*
 * Standalone holder of a uid and a string list. getList returns the stored list itself, so changes
 * callers make to it reach this object.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

/**
 * @Description: TODO(添加数据)
 */
public class ReqGetMyStockListTmp {
	private String uid;
	private ArrayList<String> list;
	
	public ArrayList<String> getList() {
		return list;
	}
	public String getUid() {
		return uid;
	}
	public void setList(ArrayList<String> list) {
		this.list = list;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	
	
}
