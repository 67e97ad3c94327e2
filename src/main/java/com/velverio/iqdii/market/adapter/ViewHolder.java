/*
 * Holds the child views of one search result row so StockSearchAdapter.getView can rebind a
 * recycled row without looking them up again.
 */
package com.velverio.iqdii.market.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView mImageViewMarket;
    TextView mTextViewName;
    TextView mTextViewCode;
    ImageView stockAdd;
    TextView stockAdded;
    final StockSearchAdapter adapter;
    ViewHolder(StockSearchAdapter adapter) {
        this.adapter = adapter;
    }
}
