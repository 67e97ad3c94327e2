/*
 * Holds the views of one order row, found once when MyListViewOrderAdapter inflates the row and
 * stored as its tag, so recycled rows are refilled without looking their views up again.
 */
package com.velverio.iqdii.trade;

import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.velverio.iqdii.view.MyTextView;

class OrderViewHolder {
		public OrderViewHolder(MyListViewOrderAdapter orderListAdapter) {
			this.adapter = orderListAdapter;
		}

		TextView stock_name;
		TextView currency_code;
		TextView stock_code;
		MyTextView order_price;
		//委托数量
		MyTextView order_amount;
		//成交数量
		MyTextView trade_amount;
		//买卖方向
		MyTextView order_side;
		//委托方式
		MyTextView price_type;
		//委托状态
		MyTextView order_status;
		//委托编号
		MyTextView order_id;
		//委托日期
		MyTextView order_date;
	    //委托时间
		MyTextView order_time;
		
		
		/**
		 * The row's horizontal scroll view, the same one its OrderScrollListener scrolls.
		 */
		HorizontalScrollView scrollView;
		final MyListViewOrderAdapter adapter;
		
	}
