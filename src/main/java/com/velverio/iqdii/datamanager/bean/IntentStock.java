/*
 * Serializable carrier for a stock's code, name and xj strings plus an int type, so it can travel
 * as an Intent extra; type stays 0 if never set.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 进入个股详情时传递的股票(代码、名称、现价、市场类型)
 */
public class IntentStock implements Serializable {

	private static final long serialVersionUID = 1L;

	public String code;
	public String name;
	public String xj;
	public int type;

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

	public String getXj() {
		return xj;
	}

	public void setXj(String xj) {
		this.xj = xj;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
