/*
 * Groups a date string and a type string with a list of StockContentDetailsList records. setList
 * stores the caller's list reference as given, so later changes to that list show through getList.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

public class StockFinance {
	public String date;
	public String type;
	public ArrayList<StockContentDetailsList> list;
	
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
