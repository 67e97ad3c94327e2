/*
 * Holds a date string, a type string and a list of StockContentDetailsList items, forming the
 * middle level below StockContent.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

public class StockContentDetails {

	public String date;
	public ArrayList<StockContentDetailsList> list;
	public String type;
	
	public String getDate() {
		return date;
	}
	public ArrayList<StockContentDetailsList> getList() {
		return list;
	}
	public String getType() {
		return type;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setList(ArrayList<StockContentDetailsList> list) {
		this.list = list;
	}
	public void setType(String type) {
		this.type = type;
	}
	
}
