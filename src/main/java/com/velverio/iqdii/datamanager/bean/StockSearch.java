/*
 * Search or hot discussion result entry: the same code, name, type and reviews as Stock plus a
 * time field, every one a string with a getter and setter.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 股票搜索/热门讨论股票结果项(服务器 JSON: code,name,type,reviews,time)
 */
public class StockSearch implements Serializable {

	/**
	 * A fixed version id keeps serialized instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	public String code;
	public String name;
	public String type;
	public String reviews;
	public String time;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getReviews() {
		return reviews;
	}

	public void setReviews(String reviews) {
		this.reviews = reviews;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
