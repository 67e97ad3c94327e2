/*
 * Builds the XML body for a historical trade query over a date range: toString writes the
 * declaration and the elements by hand, and each date goes through escapeXml first.
 */
package com.velverio.iqdii.datamanager.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 项目名称：IQDII
 * 类描述：查询历史成交的请求
 */
@XStreamAlias("query_historytrade")
public class QueryHistoryTradeReq extends BaseReqBean {
	public String begin_date;
	public String end_date;

	public QueryHistoryTradeReq(String begin_date, String end_date) {
		super();
		this.begin_date = begin_date;
		this.end_date = end_date;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		// Both dates are escaped, so a value such as A<B is sent as A&lt;B and cannot open or
		// close an element.
		sb.append("<query_historytrade>" + "<begin_date>" + escapeXml(begin_date) + "</begin_date>" + "<end_date>" + escapeXml(end_date) + "</end_date>" + "</query_historytrade>");
		return sb.toString();
	}

	private static String escapeXml(String value) {
		// A null date becomes the literal text null, the same text plain string concatenation
		// would produce.
		if (value == null) {
			return "null";
		}
		StringBuilder out = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&apos;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}
}
