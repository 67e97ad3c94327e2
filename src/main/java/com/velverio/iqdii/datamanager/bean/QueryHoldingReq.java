/*
 * Holding query request whose toString yields an XML declaration followed by an empty
 * query_holding element, because the query takes no parameters.
 */
package com.velverio.iqdii.datamanager.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 项目名称：IQDII
 * 类描述：查询持仓的请求
 */
@XStreamAlias("query_holding")
public class QueryHoldingReq extends BaseReqBean {

	public QueryHoldingReq() {
		super();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		sb.append("<query_holding>" + "</query_holding>");
		return sb.toString();
	}
}
