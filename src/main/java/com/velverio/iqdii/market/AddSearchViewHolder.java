/*
 * Holds the views of one add-mode search row, kept as the row's tag so recycled rows skip
 * findViewById.
 */
package com.velverio.iqdii.market;

import android.widget.ImageView;
import android.widget.TextView;

class AddSearchViewHolder {
    ImageView mImageViewMarket;
    ImageView stockAdd;
    TextView mTextViewName;
    TextView mTextViewCode;
    TextView stockAdded;

    final AddSearchAdapter adapter;

    AddSearchViewHolder(AddSearchAdapter adapter) {
        this.adapter = adapter;
    }

}
