/*
 * Wraps one ZJ fund flow object under zjlx, exposed by a getter.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 个股资金流向(服务器 JSON: zjlx)
 */
public class ResGetStockZJ implements Serializable {

	private static final long serialVersionUID = 1L;

	public ZJ zjlx;

	public ZJ getZjlx() {
		return zjlx;
	}
}
