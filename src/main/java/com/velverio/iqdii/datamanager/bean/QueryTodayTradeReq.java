/*
 * Today's trade query request whose toString yields an XML declaration followed by an empty
 * query_todaytrade element, because the query takes no parameters.
 */
package com.velverio.iqdii.datamanager.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 项目名称：IQDII
 * 类描述：查询当日成交的请求
 */
@XStreamAlias("query_todaytrade")
public class QueryTodayTradeReq extends BaseReqBean {

	public QueryTodayTradeReq() {
		super();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		sb.append("<query_todaytrade>" + "</query_todaytrade>");
		return sb.toString();
	}
}
