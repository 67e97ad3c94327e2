/*
 * Request body with one public string field, filled through setCode.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 邀请码请求体
 */
public class Code implements Serializable {

	private static final long serialVersionUID = 1L;

	public String code;

	public void setCode(String code) {
		this.code = code;
	}
}
