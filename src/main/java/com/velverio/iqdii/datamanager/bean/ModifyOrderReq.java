package com.velverio.iqdii.datamanager.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 项目名称：IQDII
 * 类描述：改单时的请求
 */
@XStreamAlias("modifyorder")
public class ModifyOrderReq  extends BaseReqBean{
	/**订单id			order_id	int	Y	1*/
	public String order_id;
	/**订单价格		order_price	float	Y	10.250*/
	public String order_price;
	/**订单数量		order_qty	int	Y	500*/
	public String order_qty;
	/**密码		password	string	Y*/
	public String password;
	/**
	 * Every value is kept as a string and written into the request body as given, so the caller
	 * formats price and quantity.
	 */
	public ModifyOrderReq(String order_id, String order_price,
			String order_qty, String password) {
		// The parent constructor runs first; the four fields are then set from the arguments.
		super();
		this.order_id = order_id;
		this.order_price = order_price;
		this.order_qty = order_qty;
		this.password = password;
	}
	public String getOrder_id() {
		return order_id;
	}
	public String getOrder_price() {
		return order_price;
	}
	public String getOrder_qty() {
		return order_qty;
	}
	public String getPassword() {
		return password;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public void setOrder_price(String order_price) {
		this.order_price = order_price;
	}
	public void setOrder_qty(String order_qty) {
		this.order_qty = order_qty;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * Builds the whole request body by hand as a UTF-8 XML document whose root is modifyorder. The
	 * field order is order_id, order_price, order_qty, password; every value goes through
	 * escapeXml first.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// The declaration ends in CRLF and is always written first, before the root element.
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		sb.append("<modifyorder><order_id>" + escapeXml(order_id) + "</order_id><order_price>" 
		+ escapeXml(order_price) +"</order_price><order_qty>" + escapeXml(order_qty) + "</order_qty><password>"
		+ escapeXml(password) + "</password></modifyorder>");
		return sb.toString();
		
	}

	/**
	 * Escapes the five XML special characters so that a value cannot end its element early. A null
	 * value is written as the four-letter text null, not as an empty element. For example, a&b
	 * becomes a&amp;b.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return "null";
		}
		// The starting capacity is the input length; escaped characters only make the output
		// longer.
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
