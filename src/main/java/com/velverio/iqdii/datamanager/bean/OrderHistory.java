/*
 * Holds one past trade record. Unlike Order, price and the two quantities are floats, so they
 * default to 0 when unset and reach callers as numbers rather than text. Every other field is a
 * string that stays null until set. The class only stores values and derives nothing.
 */
package com.velverio.iqdii.datamanager.bean;

/**
 * 项目名称：IQDII
 * 类描述：历史成交记录中的item
 */
public class OrderHistory {

	/**
	 * item_code 订单行情代码 string 700
	 * 
	 * market_code 订单市场代码 string HK
	 * 
	 * order_id 订单id
	 * 
	 * order_price 订单价格 float 100.3
	 * 
	 * order_pricetype 订单价格类型 string 废弃
	 * 
	 * order_qty 订单数量 float 100.3
	 * 
	 * filled_qty 已成交数量
	 * 
	 * order_side 买卖标示 string B
	 * 
	 * order_statusname 订单状态名字 string 完全成交
	 * 
	 * order_date 下单日期 string
	 * 
	 * order_time 下单时间 string 121314 下单时间(小时分钟秒)
	 * 
	 * item_name 订单名字 string
	 */

	public String item_code;

	public String market_code;

	public String order_id;

	/**
	 * A float keeps about seven significant digits, so large prices or quantities may not
	 * round-trip exactly; e.g. 100.3 is stored as the nearest float, 100.30000305.
	 */
	public float order_price;

	public String order_pricetype;

	public float order_qty;

	public float filled_qty;

	public String order_side;

	public String order_statusname;

	/**
	 * order_date and order_time stay as raw strings here; no formatting like Order.getformatDate
	 * is applied.
	 */
	public String order_date;

	public String order_time;

	public String item_name;

	public float getFilled_qty() {
		return filled_qty;
	}

	public String getItem_code() {
		return item_code;
	}

	public String getItem_name() {
		return item_name;
	}

	public String getMarket_code() {
		return market_code;
	}

	public String getOrder_date() {
		return order_date;
	}

	public String getOrder_id() {
		return order_id;
	}

	public float getOrder_price() {
		return order_price;
	}

	public String getOrder_pricetype() {
		return order_pricetype;
	}

	public float getOrder_qty() {
		return order_qty;
	}

	public String getOrder_side() {
		return order_side;
	}

	public String getOrder_statusname() {
		return order_statusname;
	}

	public String getOrder_time() {
		return order_time;
	}

	public void setFilled_qty(float filled_qty) {
		this.filled_qty = filled_qty;
	}

	public void setItem_code(String item_code) {
		this.item_code = item_code;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public void setMarket_code(String market_code) {
		this.market_code = market_code;
	}

	public void setOrder_date(String order_date) {
		this.order_date = order_date;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setOrder_price(float order_price) {
		this.order_price = order_price;
	}

	public void setOrder_pricetype(String order_pricetype) {
		this.order_pricetype = order_pricetype;
	}

	public void setOrder_qty(float order_qty) {
		this.order_qty = order_qty;
	}

	public void setOrder_side(String order_side) {
		this.order_side = order_side;
	}

	public void setOrder_statusname(String order_statusname) {
		this.order_statusname = order_statusname;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}
}
