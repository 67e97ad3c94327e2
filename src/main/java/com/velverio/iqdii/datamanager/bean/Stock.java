/*
 * Stock entry for the discussion home page holding code, name, type and review count, all kept as
 * strings with plain accessor pairs.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 讨论区首页的股票项(服务器 JSON: code,name,type,reviews)
 */
public class Stock implements Serializable {

	/**
	 * A fixed version id keeps serialized instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	public String code;
	public String name;
	public String type;
	public String reviews;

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
}
