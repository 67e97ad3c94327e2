/*
 * Order-placing request with seven string fields, set together by the constructor. toString writes
 * them as a UTF-8 XML document rooted at placeorder. It passes every value through escapeXml, so
 * characters such as & or < in any field do not end an element early. The password is written into
 * that text as given.
 */
package com.velverio.iqdii.datamanager.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 项目名称：IQDII
 * 类描述：下单时的请求
 */
@XStreamAlias("placeorder")
public class PlaceOrderReq extends BaseReqBean {
	/**行情代码	item_code	String	Y	700	下单面板*/
	public String item_code;
	/**市场代码		market_code	String	Y	HK	下单面板*/
	public String market_code;
	/**买卖标示		order_side	String	Y	buy	下单面板*/
	public String order_side;
	/**订单类型		order_pricetype	String	Y	limited	下单面板*/
	public String order_pricetype;
	/**订单价格		order_price	float	Y	10.250	下单面板*/
	public String order_price;
	/**订单数量		order_qty	int	Y	500	下单面板*/
	public String order_qty;
	/**交易密码		password	String	Y	下单面板*/
	public String password;
	
	
	
	/**
	 * market_code comes first here, although item_code is written first in the XML. Swapping these
	 * two arguments would send each value under the other's tag.
	 */
	public PlaceOrderReq(String market_code, String item_code,
			String order_side, String order_pricetype, String order_price,
			String order_qty, String password) {
		super();
		this.market_code = market_code;
		this.item_code = item_code;
		this.order_side = order_side;
		this.order_pricetype = order_pricetype;
		this.order_price = order_price;
		this.order_qty = order_qty;
		this.password = password;
	}
	public String getItem_code() {
		return item_code;
	}
	public String getMarket_code() {
		return market_code;
	}
	public String getOrder_price() {
		return order_price;
	}
	public String getOrder_pricetype() {
		return order_pricetype;
	}
	public String getOrder_qty() {
		return order_qty;
	}
	public String getOrder_side() {
		return order_side;
	}
	public String getPassword() {
		return password;
	}
	public void setItem_code(String item_code) {
		this.item_code = item_code;
	}
	public void setMarket_code(String market_code) {
		this.market_code = market_code;
	}
	public void setOrder_price(String order_price) {
		this.order_price = order_price;
	}
	public void setOrder_pricetype(String order_pricetype) {
		this.order_pricetype = order_pricetype;
	}
	public void setOrder_qty(String order_qty) {
		this.order_qty = order_qty;
	}
	public void setOrder_side(String order_side) {
		this.order_side = order_side;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		// Element order is fixed: item_code, market_code, order_side, order_pricetype,
		// order_price, order_qty, password.
		sb.append("<placeorder><item_code>" + escapeXml(item_code) + "</item_code><market_code>"  
		+ escapeXml(market_code) +"</market_code><order_side>" + escapeXml(order_side) + "</order_side><order_pricetype>" + escapeXml(order_pricetype) + "</order_pricetype>"  
		+ "<order_price>" + escapeXml(order_price) + "</order_price><order_qty>" + escapeXml(order_qty) + "</order_qty><password>"
		+ escapeXml(password) + "</password></placeorder>");
		return sb.toString();
		
	}

	/**
	 * A null field becomes the literal text null rather than an empty element, e.g. a null
	 * order_qty gives <order_qty>null</order_qty>.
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
