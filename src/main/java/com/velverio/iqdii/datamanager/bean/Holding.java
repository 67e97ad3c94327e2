/*
 * Describes one held position entirely in strings, covering its market and item identity,
 * quantities, margin rate, values and prices, with getters and setters. Nothing here parses a
 * number or relates one field to another, so values arrive exactly as set and start null. Being
 * Serializable with a fixed id lets instances be written and read back by Java serialization.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

public class Holding implements Serializable {

	/**
	 * Fixed id keeps previously serialized Holding data readable after compatible edits; changing
	 * it makes older serialized instances fail to load with InvalidClassException.
	 */
	public static final long serialVersionUID = 6944742557746557141L;

	public String market_code;

	public String item_code;

	public String item_name;
	
	/**
	 * Both quantities stay as text; this class never checks that qty_available is at most
	 * qty_total.
	 */
	public String qty_available;
	
	public String qty_total;

	public String margin_rate;

	public String market_value;

	public String acceptable_value;

	public String avg_price;
	
	public String price;

	
	public String getAcceptable_value() {
		return acceptable_value;
	}

	public String getAvg_price() {
		return avg_price;
	}

	public String getItem_code() {
		return item_code;
	}

	public String getItem_name() {
		return item_name;
	}

	public String getMargin_rate() {
		return margin_rate;
	}

	public String getMarket_code() {
		return market_code;
	}

	public String getMarket_value() {
		return market_value;
	}

	public String getPrice() {
		return price;
	}

	public String getQty_available() {
		return qty_available;
	}

	public String getQty_total() {
		return qty_total;
	}

	public void setAcceptable_value(String acceptable_value) {
		this.acceptable_value = acceptable_value;
	}

	public void setAvg_price(String avg_price) {
		this.avg_price = avg_price;
	}

	public void setItem_code(String item_code) {
		this.item_code = item_code;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public void setMargin_rate(String margin_rate) {
		this.margin_rate = margin_rate;
	}

	public void setMarket_code(String market_code) {
		this.market_code = market_code;
	}

	public void setMarket_value(String market_value) {
		this.market_value = market_value;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setQty_available(String qty_available) {
		this.qty_available = qty_available;
	}

	public void setQty_total(String qty_total) {
		this.qty_total = qty_total;
	}

}
