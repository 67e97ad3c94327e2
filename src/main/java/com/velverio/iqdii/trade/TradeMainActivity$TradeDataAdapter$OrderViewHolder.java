/*
 * Caches the market, name, code, side, date, price and quantity views of one trade row, and keeps
 * a link to the owning trade adapter.
 */
package com.velverio.iqdii.trade;

import android.widget.TextView;

class TradeMainActivity$TradeDataAdapter$OrderViewHolder {
	final TradeMainActivity$TradeDataAdapter adapter;
	TextView orderMarket;
	TextView orderStockName;
	TextView orderStockCode;
	TextView orderAction;
	TextView orderDate;
	TextView tradePrice;
	TextView tradeQTY;

	TradeMainActivity$TradeDataAdapter$OrderViewHolder(final TradeMainActivity$TradeDataAdapter cadapter) {
		this.adapter = cadapter;
	}
}
