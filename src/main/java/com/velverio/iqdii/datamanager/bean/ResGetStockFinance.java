/*
 * Holds a code and name with a list of StockFinance entries, the same shape as ResGetStockContent
 * but with a different element type.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

public class ResGetStockFinance {
	
	public String code;
	public String name;
	public ArrayList<StockFinance> list;
	public String getCode() {
		return code;
	}
	public ArrayList<StockFinance> getList() {
		return list;
	}
	public String getName() {
		return name;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setList(ArrayList<StockFinance> list) {
		this.list = list;
	}
	public void setName(String name) {
		this.name = name;
	}
}
