/*
 * Pairs a uid with a list of strings for one request.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

public class ReqRefreshPrice {
	
	public ArrayList<String> list;
	public String uid;
	
	public ArrayList<String> getList() {
		return list;
	}
	public String getUid() {
		return uid;
	}
	/**
	 * Stores the caller's list itself, so later changes to that list show through getList.
	 */
	public void setList(ArrayList<String> list) {
		this.list = list;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
}
