/*
 * Holds one filled trade as public String fields with accessors. getformatDate turns the raw
 * trade_date and trade_time into a display string.
 */
package com.velverio.iqdii.datamanager.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * 港股成交中心
* @ClassName: Trade 
*
 */
public class Trade {

	public String item_code; //股票代码
	public String market_code; // 市场代码HK_SI 为港股
	public String trade_qty; // 股票数量
	public String trade_price; // 股票价格
	public String trade_time; // 成交时间
	public String order_side; // 报单方向 1买入 2卖出
	public String trade_date;//交易时间
	public String item_name;
	public String order_id;
	
	public Trade(){}
	
	public String getItem_code() {
		return item_code;
	}
	
	public String getItem_name() {
		return item_name;
	}
	
	public String getMarket_code() {
		return market_code;
	}
	
	
	public String getOrder_id() {
		return order_id;
	}
	
	public String getOrder_side() {
		return order_side;
	}

	public String getTrade_date() {
		return trade_date;
	}
	public String getTrade_price() {
		return trade_price;
	}
	public String getTrade_qty() {
		return trade_qty;
	}
	public String getTrade_time() {
		return trade_time;
	}

	/**
	 * Requires non-null trade_date and trade_time, because both are read through length(). It
	 * normalises each part by its length and joins the date and the time with one space.
	 */
	public String getformatDate(){
		String mData = trade_date;
		String mTime = trade_time;
		//1、<span class="mData">10-02</span><span class="mTime">12:25:00</span>
		if("0".equals(trade_date)){
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
			Date curDate =  new Date(System.currentTimeMillis());//获取当前时间    
			mData=formatter.format(curDate);
		}else if(trade_date.length() > 6){
			mData = trade_date.substring(0, 4) + "-" +trade_date.substring(4, 6) + "-" + trade_date.substring(6);
		}
		//4、<span class="mTime">0:02:25</span>
		if(trade_time.length() ==1){
			mTime = "00:00:0"+trade_time;
		}else if(trade_time.length() ==2){
			mTime = "00:00:"+trade_time;
		}else if(trade_time.length() ==3){
			mTime = "00:0"+trade_time.substring(0, 1)+":"+trade_time.substring(1);
		}else if(trade_time.length() ==4){
			mTime = "00:"+trade_time.substring(0, 2)+":"+trade_time.substring(2);
		}else if(trade_time.length() ==5){
			mTime = "0"+trade_time.substring(0, 1)+":"+trade_time.substring(1, 3)+":"+trade_time.substring(3);
		}else if(trade_time.length() >=6){
			mTime = trade_time.substring(0, 2)+":"+trade_time.substring(2, 4)+":"+trade_time.substring(4);
		}
		
		return mData+" "+mTime;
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
	
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public void setOrder_side(String order_side) {
		this.order_side = order_side;
	}
	public void setTrade_date(String trade_date) {
		this.trade_date = trade_date;
	}
	public void setTrade_price(String trade_price) {
		this.trade_price = trade_price;
	}
	public void setTrade_qty(String trade_qty) {
		this.trade_qty = trade_qty;
	}
	public void setTrade_time(String trade_time) {
		this.trade_time = trade_time;
	}


 
}
