/*
 * Serializable request item naming an operation, a group and a stamp. Depending on which
 * constructor builds it, it carries either a single code or a list of codes.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 项目名称：IQDII
 * 类描述：自选股的操作
 */
public class Oper implements Serializable {
/*	oper	String	服务器的标示	add_stock, del_stock
	group	String	分组 HSI
	code	String	股票代码
	list	股票代码列表 HK00700,HK00005,HK00788
	stamp	String	服务器的标示*/
	public String oper;

	public String group;

	public String stamp;

	// 股票代码
	public ArrayList<String> list;
	
	public String code;

	public Oper() {
	}

	/**
	 * Single-code form, with arguments in the order oper, code, group, stamp; list stays null.
	 */
	public Oper(String oper, String code, String group, String stamp) {
		this.oper = oper;
		this.code = code;
		this.group = group;
		this.stamp = stamp;
	}

	/**
	 * List form, with arguments in the order oper, group, stamp, list. code stays null, and the
	 * list reference is kept rather than copied.
	 */
	public Oper(String oper, String group, String stamp, ArrayList<String> list) {
		super();
		this.oper = oper;
		this.stamp = stamp;
		this.group = group;
		this.list = list;
	}

	public String getCode() {
		return code;
	}

	public String getGroup() {
		return group;
	}

	public ArrayList<String> getList() {
		return list;
	}

	public String getOper() {
		return oper;
	}

	public String getStamp() {
		return stamp;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public void setList(ArrayList<String> list) {
		this.list = list;
	}

	public void setOper(String oper) {
		this.oper = oper;
	}

	public void setStamp(String stamp) {
		this.stamp = stamp;
	}
}
