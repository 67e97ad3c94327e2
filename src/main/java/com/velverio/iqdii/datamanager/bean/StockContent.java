/*
 * Groups StockContentDetails entries under a type string; each detail in turn holds its own dated
 * list.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

public class StockContent {
	
	public ArrayList<StockContentDetails> list;
	public String type;
	
	public ArrayList<StockContentDetails> getList() {
		return list;
	}
	public String getType() {
		return type;
	}
	public void setList(ArrayList<StockContentDetails> list) {
		this.list = list;
	}
	public void setType(String type) {
		this.type = type;
	}

}
