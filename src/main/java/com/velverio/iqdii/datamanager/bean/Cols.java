/*
 * Column definition with code, name, sort and asc kept as strings; the getters return the public
 * fields directly, without conversion or defaults.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 行情列表的列定义(服务器 JSON: code,name,sort,asc)
 */
public class Cols implements Serializable {

	private static final long serialVersionUID = 1L;

	public String code;
	public String name;
	public String sort;
	public String asc;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getSort() {
		return sort;
	}

	public String getAsc() {
		return asc;
	}
}
