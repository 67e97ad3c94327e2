/*
 * Serializable holder of a uid and a list of StockMessage entries; unlike ResGetMessageByPage it
 * carries no page or total_num fields.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResGetMessageByTime implements Serializable {
	public ArrayList<StockMessage> list;
	public String uid;
	public ArrayList<StockMessage> getList() {
		return list;
	}
	public String getUid() {
		return uid;
	}
	public void setList(ArrayList<StockMessage> list) {
		this.list = list;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
}
