/*
 * Plain holder for one stock quote, with ten public String fields and matching getters and
 * setters. It has no parent class and does no parsing, so whatever fills it decides the number
 * format. Its field names match those of StockInfoRes, which lets a quote be copied between the
 * two field by field.
 */
package com.velverio.iqdii.datamanager.bean;

public class StockQuote {
/**
 * 
 * 响应属性
 */
	public String buy_1_price ;// 买一价格
	/**
	 * Values are never converted here. change and changeper are separate strings, so nothing keeps
	 * them consistent with last_price and prevclose.
	 */
	public String change ;// 升幅
	public String changeper ;// 升幅百分比
	public String high ;// 最高价
	public String last_filled ;// 成交量
	public String last_price ;// 当前价格
	public String low ;// 最低价
	public String open ;// 开盘价
	public String prevclose ;// 昨收价
	public String sell_1_price ;// 卖一价格
	
	
	public String getBuy_1_price() {
		return buy_1_price;
	}
	public String getChange() {
		return change;
	}
	public String getChangeper() {
		return changeper;
	}
	public String getHigh() {
		return high;
	}
	public String getLast_filled() {
		return last_filled;
	}
	public String getLast_price() {
		return last_price;
	}
	public String getLow() {
		return low;
	}
	public String getOpen() {
		return open;
	}
	public String getPrevclose() {
		return prevclose;
	}
	public String getSell_1_price() {
		return sell_1_price;
	}
	/**
	 * Setters accept null and overwrite the previous value.
	 */
	public void setBuy_1_price(String buy_1_price) {
		this.buy_1_price = buy_1_price;
	}
	public void setChange(String change) {
		this.change = change;
	}
	public void setChangeper(String changeper) {
		this.changeper = changeper;
	}
	public void setHigh(String high) {
		this.high = high;
	}
	public void setLast_filled(String last_filled) {
		this.last_filled = last_filled;
	}
	public void setLast_price(String last_price) {
		this.last_price = last_price;
	}
	public void setLow(String low) {
		this.low = low;
	}
	public void setOpen(String open) {
		this.open = open;
	}
	public void setPrevclose(String prevclose) {
		this.prevclose = prevclose;
	}
	public void setSell_1_price(String sell_1_price) {
		this.sell_1_price = sell_1_price;
	}
	
	
	
	
}
