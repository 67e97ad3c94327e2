/*
 * Caches one order row's child views after a single findViewById pass, so a recycled row can be
 * rebound directly; the holder is stored as that row view's tag.
 */
package com.velverio.iqdii.trade;

import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.velverio.iqdii.view.MyTextView;

class DownOrderActivity$MyListViewOrderAdapter$ViewHolder {
	/**
	 * The row's own scroll view, which the header's scroll listener drives.
	 */
	HorizontalScrollView scrollView;
	TextView stock_name;
	TextView currency_code;
	TextView stock_code;
	MyTextView order_price;
	MyTextView order_amount;
	MyTextView trade_amount;
	MyTextView order_side;
	MyTextView price_type;
	MyTextView order_status;
	MyTextView order_id;
	MyTextView order_date;
	MyTextView order_time;

	final DownOrderActivity$MyListViewOrderAdapter adapter;

	DownOrderActivity$MyListViewOrderAdapter$ViewHolder(DownOrderActivity$MyListViewOrderAdapter adapter) {
		this.adapter = adapter;
	}
}
