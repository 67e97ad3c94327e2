/*
 * Caches the child views of one order row, found once when the row is inflated and reused through
 * the view's tag.
 */
package com.velverio.iqdii.trade;

import android.widget.Button;
import android.widget.TextView;

class TradeMainActivity$OrderDataAdapter$OrderViewHolder {
	final TradeMainActivity$OrderDataAdapter adapter;
	TextView orderMarket;
	TextView orderStockName;
	TextView orderStockCode;
	TextView orderPrice;
	TextView orderQTY;
	TextView orderAction;
	TextView orderState;
	TextView orderDate;
	TextView tradeQTY;
	/**
	 * Displays order quantity minus filled quantity.
	 */
	TextView faildTradeQty;
	Button orderToCancle;

	TradeMainActivity$OrderDataAdapter$OrderViewHolder(final TradeMainActivity$OrderDataAdapter cadapter) {
		this.adapter = cadapter;
	}
}
