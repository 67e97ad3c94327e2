/*
 * Quote and intraday request parameters: the common parameters go to the ReqParams base and the
 * stock code is stored beside them.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;
import java.io.Serializable;

/**
 * 个股报价与分时请求参数
 */
public class ReqGetStockBjAndFs extends ReqParams implements Serializable {

	private static final long serialVersionUID = 1L;

	public String code;

	public ReqGetStockBjAndFs(CommonParams parms, String code) {
		super(parms);
		this.code = code;
	}
}
