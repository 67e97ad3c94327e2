/*
 * Caches the three views of a picker-mode search row, stored as the row's tag for reuse.
 */
package com.velverio.iqdii.market;

import android.widget.ImageView;
import android.widget.TextView;

class DiscussSearchViewHolder {
    ImageView mImageViewMarket;
    TextView mTextViewName;
    TextView mTextViewCode;

    final DiscussSearchAdapter adapter;

    DiscussSearchViewHolder(DiscussSearchAdapter adapter) {
        this.adapter = adapter;
    }

}
