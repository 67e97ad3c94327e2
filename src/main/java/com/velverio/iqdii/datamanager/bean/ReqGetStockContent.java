/*
 * Stock profile request parameters built from the common parameters and a stock code; setCode lets
 * one instance be reused for another stock.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;
import java.io.Serializable;

/**
 * 个股 F10 资料请求参数
 */
public class ReqGetStockContent extends ReqParams implements Serializable {

	private static final long serialVersionUID = 1L;

	public String code;

	public ReqGetStockContent(CommonParams parms, String code) {
		super(parms);
		this.code = code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
