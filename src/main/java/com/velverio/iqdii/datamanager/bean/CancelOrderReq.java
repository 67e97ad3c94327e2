/*
 * Builds the XML body of a cancel-order request by hand in toString: an XML declaration line, then
 * a cancelorder element holding the escaped order id and password as text.
 */
package com.velverio.iqdii.datamanager.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 项目名称：IQDII
 * 类描述：撤单时的请求
 */
@XStreamAlias("cancelorder")
public class CancelOrderReq extends BaseReqBean {
	public String order_id;
	public String password;

	public CancelOrderReq(String order_id, String password) {
		super();
		this.order_id = order_id;
		this.password = password;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		sb.append("<cancelorder>" + "<order_id>" + escapeXml(order_id) + "</order_id>" + "<password>" + escapeXml(password) + "</password>" + "</cancelorder>");
		return sb.toString();
	}

	private static String escapeXml(String value) {
		if (value == null) {
			// A null value is written as the text null, not as an empty element.
			return "null";
		}
		StringBuilder out = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// The five XML special characters become entities, e.g. a<b&c becomes a&lt;b&amp;c;
			// every other character passes through unchanged.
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
