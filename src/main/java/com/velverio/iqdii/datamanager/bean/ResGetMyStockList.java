/*
 * Serializable holder of a list of strings, a uid and a chk_code string; getList returns the
 * stored list itself, so callers editing it change this object.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResGetMyStockList implements Serializable {
	public ArrayList<String> list;
	public String uid;
	public String chk_code;
	public String getChk_code() {
		return chk_code;
	}

	public ArrayList<String> getList() {
		return list;
	}

	public String getUid() {
		return uid;
	}

	public void setChk_code(String chk_code) {
		this.chk_code = chk_code;
	}

	public void setList(ArrayList<String> list) {
		this.list = list;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}	
}
