/*
 * Groups the widgets of a single holding-list row: text views for codes, name, prices, values and
 * quantities, a button for available quantity, and the row's horizontal scroll view.
 */
package com.velverio.iqdii.trade;

import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.velverio.iqdii.view.MyTextView;

class DownOrderActivity$MyListViewHoldingAdapter$ViewHolder
{
  MyTextView acceptable_value;
  MyTextView avg_price;
  TextView currency_code;
  MyTextView margin_rate;
  MyTextView market_value;
  MyTextView price;
  Button qty_available;
  MyTextView qty_total;
  HorizontalScrollView scrollView;
  TextView stock_code;
  TextView stock_name;
  /**
   * The adapter this holder was created for.
   */
  final DownOrderActivity$MyListViewHoldingAdapter adapter;
  
  DownOrderActivity$MyListViewHoldingAdapter$ViewHolder(DownOrderActivity$MyListViewHoldingAdapter adapter)
  {
    this.adapter = adapter;
  }
}
