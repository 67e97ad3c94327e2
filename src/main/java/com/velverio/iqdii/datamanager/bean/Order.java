/*
 * Holds one order's fields as strings and turns its packed date and time into readable text.
 * getformatDate expands order_date from yyyyMMdd and pads order_time to six digits. Both fields
 * must therefore be set before it is called.
 */
package com.velverio.iqdii.datamanager.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 项目名称：IQDII
 * 类描述：订单
 * item_code	股票代码, market_code	市场代码, order_id	订单id, order_price	订单价格,
 * order_pricetype	废弃, order_qty	订单数量, filled_qty	已交易数量, order_side	买卖标示,
 * order_date	订单日期, order_time	订单时间, order_status	订单状态,
 * order_statusname	订单状态名字 完全成交/部分成交/未成交/已撤销, item_name	股票名字
 */
public class Order {

	public String item_code;

	public String market_code;

	public String order_id;

	public String order_pricetype;

	public String order_statusname;

	public String filled_qty;

	public String order_status;

	public String order_side;

	public String order_qty;

	public String order_date;// yyyyMMdd

	public String order_time;// HHmmss

	public String item_name;

	public String order_price;

	public String getFilled_qty() {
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

	public String getOrder_status() {
		return order_status;
	}

	public String getOrder_statusname() {
		return order_statusname;
	}

	public String getOrder_time() {
		return order_time;
	}

	/***
	 * 格式化日期
	 * 比如20140731 172226  --> 2014-07-31 17:22:26
	 * @return
	 */
	public String getformatDate() {
		String date = order_date;
		String time = order_time;
		
		// A date of "0" is replaced by today's date in the default time zone. Other dates longer
		// than six characters are split 4-2-rest, e.g. 20140731 becomes 2014-07-31. Shorter ones
		// pass through unchanged. A null order_date passes the equals check and then throws
		// NullPointerException at length().
		if("0".equals(order_date)){
			date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		}else if(order_date.length() > 6){
			date = order_date.substring(0, 4) + "-" + order_date.substring(4, 6) + "-" + order_date.substring(6);
		}
		
		// A time shorter than six digits is taken as having lost its leading zeros and is padded
		// back. Five digits give 0H:MM:SS, four give 00:MM:SS, three give 00:0M:SS, two give
		// 00:00:SS and one gives 00:00:0S; e.g. 93015 becomes 09:30:15. An empty string matches no
		// branch and stays empty.
		if(order_time.length()==1){
			time = "00:00:0"+  order_time;
		}else if(order_time.length()==2){
			time = "00:00:"+  order_time;
		}else if(order_time.length()==3){
			time = "00:0"+ order_time.substring(0,1)+":"+ order_time.substring(1);
		}else if(order_time.length()==4){
			time = "00:"+ order_time.substring(0,2)+":"+ order_time.substring(2);
		}else if(order_time.length()==5){
			time = "0"+ order_time.substring(0,1)+":"+ order_time.substring(1,3)+":"+ order_time.substring(3);
		}else if(order_time.length() >= 6){
			time = order_time.substring(0,2)+":"+ order_time.substring(2,4)+":"+ order_time.substring(4);
		}
				
		
		// Date and time are joined by one space, e.g. 2014-07-31 17:22:26.
		return date + " " + time;
	}

	public void setFilled_qty(String filled_qty) {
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

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public void setOrder_statusname(String order_statusname) {
		this.order_statusname = order_statusname;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}
}
