/*
 * Serializable holder of zs, date and two nested string lists, list and ts. Each inner list is one
 * row of string cells. The setters keep the given list references directly.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 项目名称：IQDII
 * 类描述：分时信息
 */
public class Ol implements Serializable {
//	 zs 指数代码 String
//	 date 指数获取时间 yyyyMMdd
//	 list 内容 JSONArray
//	 ts 交易详情 JSONArray
	public String date;
	public String zs;
	/**
	 * Null until set, so readers must check before iterating either list.
	 */
	public ArrayList<ArrayList<String>> list;
	public ArrayList<ArrayList<String>> ts;
	
	public String getDate() {
		return date;
	}
	public ArrayList<ArrayList<String>> getList() {
		return list;
	}
	public ArrayList<ArrayList<String>> getTs() {
		return ts;
	}
	public String getZs() {
		return zs;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setList(ArrayList<ArrayList<String>> list) {
		this.list = list;
	}
	public void setTs(ArrayList<ArrayList<String>> ts) {
		this.ts = ts;
	}
	public void setZs(String zs) {
		this.zs = zs;
	}
	
	

}
