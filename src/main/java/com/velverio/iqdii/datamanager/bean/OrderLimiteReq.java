/*
 * Order-limit request keyed by item and market code. toString renders the two codes as a small XML
 * document with a calc_placeorder_limit root, escaping each value first.
 */
package com.velverio.iqdii.datamanager.bean;

/**
 * 项目名称：IQDII
 * 类描述：获取最大交易时的请求
 */
public class OrderLimiteReq extends BaseReqBean {
	/**行情代码		item_code	string	Y	700	下单面板*/
	public String item_code;
	/**市场代码		market_code	string	Y	HK	下单面板*/
	public String market_code;
	public OrderLimiteReq(String item_code, String market_code) {
		super();
		this.item_code = item_code;
		this.market_code = market_code;
	}
	public String getItem_code() {
		return item_code;
	}
	public String getMarket_code() {
		return market_code;
	}
	public void setItem_code(String item_code) {
		this.item_code = item_code;
	}
	public void setMarket_code(String market_code) {
		this.market_code = market_code;
	}
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// The XML declaration line ends with CRLF, and the root element follows it directly.
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		sb.append("<calc_placeorder_limit><item_code>" + escapeXml(item_code) + "</item_code><market_code>"  
		+ escapeXml(market_code) +"</market_code></calc_placeorder_limit>");
		return sb.toString();
	}

	/**
	 * Replaces the five XML special characters with entities, e.g. a<b becomes a&lt;b. A null
	 * value is written as the text null, so a missing code still yields a non-empty element.
	 */
	private static String escapeXml(String value) {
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
